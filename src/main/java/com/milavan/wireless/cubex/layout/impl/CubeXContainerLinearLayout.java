/*
 * Supplies a single-column vLayout grid helper for containers of type "linear" and styles it from
 * JSON layout data. newLayoutHelper builds the helper, then applyStyle sets the vertical gap and
 * passes the remaining styling to the shared style utility, and getLayoutType reports the type
 * key. Each public method first reads the static $ipChange hook; when a hook is installed, it
 * forwards the call under a fixed method key and skips the local body.
 */
package com.milavan.wireless.cubex.layout.impl;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.RangeGridLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cubex.layout.CubeXContainerLayoutStyleUtils;
import com.milavan.wireless.cubex.layout.IContainerLayout;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

public class CubeXContainerLinearLayout extends IContainerLayout {
    /**
     * Static hook that every method here checks before running its own logic. It is volatile, so a
     * hook set on one thread is seen by calls on other threads.
     */
    public static transient volatile IpChange $ipChange;


    @Override
    public LayoutHelper newLayoutHelper() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LayoutHelper) ipChange.ipc$dispatch("246581d0", new Object[]{this});
        }
        // A span count of 1 gives each item a full row, so items stack vertically like a list.
        RangeGridLayoutHelper layoutHelper = new RangeGridLayoutHelper(1);
        return layoutHelper;
    }

    @Override
    public void applyStyle(Context context, LayoutHelper layoutHelper, JSONObject layoutData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c7ec11e9", new Object[]{this, context, layoutHelper, layoutData});
        } else if ((layoutHelper instanceof RangeGridLayoutHelper) && layoutData != null) {
            RangeGridLayoutHelper linearLayoutHelper = (RangeGridLayoutHelper) layoutHelper;
            // Converts "dividerHeight" to pixels, with 0 passed as the default, and uses the
            // result as the gap between consecutive rows.
            linearLayoutHelper.setVGap(DXScreenTool.getPx(context, layoutData.getString("dividerHeight"), 0));
            // The shared utility applies the remaining style keys after the gap has been set.
            CubeXContainerLayoutStyleUtils.applyLayoutStyle(context, linearLayoutHelper, layoutData);
        }
    }

    // Hot-patch super-call hook; no super call is supported, so it always throws.
    public static Object ipc$super(CubeXContainerLinearLayout instance, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/cubex/layout/impl/CubeXContainerLinearLayout"));
    }

    @Override
    public String getLayoutType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("e470a772", new Object[]{this});
        }
        // This key separates the layout from the "sticky" and "tabcontent" layouts.
        return "linear";
    }

}
