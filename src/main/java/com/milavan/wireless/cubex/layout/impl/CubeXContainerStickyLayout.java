/*
 * Builds a vLayout StickyLayoutHelper for containers of type "sticky" and applies a pixel offset
 * from JSON layout data. newLayoutHelper creates the helper, applyStyle configures it, and
 * getLayoutType returns the type key, and each of them defers to the static $ipChange hook when
 * one is set. Unlike the linear and tab layouts, styling reads only the "offset" key and never
 * calls the shared style utility.
 */
package com.milavan.wireless.cubex.layout.impl;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cubex.layout.IContainerLayout;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

public class CubeXContainerStickyLayout extends IContainerLayout {
    /**
     * Static hook checked first by each method; when it is non-null it replaces the local logic.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public LayoutHelper newLayoutHelper() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LayoutHelper) ipChange.ipc$dispatch("246581d0", new Object[]{this});
        }
        // Each call creates a new helper, so containers never share sticky state.
        StickyLayoutHelper linearLayoutHelper = new StickyLayoutHelper();
        return linearLayoutHelper;
    }

    @Override
    public void applyStyle(Context context, LayoutHelper layoutHelper, JSONObject layoutData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c7ec11e9", new Object[]{this, context, layoutHelper, layoutData});
        } else if ((layoutHelper instanceof StickyLayoutHelper) && layoutData != null) {
            StickyLayoutHelper stickyLayoutHelper = (StickyLayoutHelper) layoutHelper;
            String offset = layoutData.getString("offset");
            // A missing "offset" string falls back to the default of 0 pixels passed here.
            int px = DXScreenTool.getPx(context, offset, 0);
            // Sets the distance the sticky block keeps from the edge it sticks to.
            stickyLayoutHelper.setOffset(px);
        }
    }

    // Hot-patch super-call hook; no super call is supported, so it always throws.
    public static Object ipc$super(CubeXContainerStickyLayout instance, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/cubex/layout/impl/CubeXContainerStickyLayout"));
    }

    @Override
    public String getLayoutType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("e470a772", new Object[]{this});
        }
        return "sticky";
    }

}
