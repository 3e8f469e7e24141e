/*
 * Configures containers of type "tabcontent" as a single full-width vLayout cell and reports that
 * they can stick. newLayoutHelper builds a one-column RangeGridLayoutHelper. applyStyle then pins
 * its item count to 1 and applies the shared layout style from JSON. isSupportSticky returns true,
 * which the linear and sticky layouts here do not override. Every public method first hands off to
 * the static $ipChange hook when it is set.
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

public class CubeXContainerViewPagerLayout extends IContainerLayout {
    public static transient volatile IpChange $ipChange;


    @Override
    public LayoutHelper newLayoutHelper() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LayoutHelper) ipChange.ipc$dispatch("246581d0", new Object[]{this});
        }
        // A span count of 1 lets the single item fill the whole row width.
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
            // Fixes the range at exactly one item before shared styling runs. Unlike the linear
            // layout, no divider gap is read here.
            linearLayoutHelper.setItemCount(1);
            CubeXContainerLayoutStyleUtils.applyLayoutStyle(context, linearLayoutHelper, layoutData);
        }
    }

    // Hot-patch super-call hook; no super call is supported, so it always throws.
    public static Object ipc$super(CubeXContainerViewPagerLayout instance, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/cubex/layout/impl/CubeXContainerViewPagerLayout"));
    }

    @Override
    public String getLayoutType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("e470a772", new Object[]{this});
        }
        return "tabcontent";
    }

    @Override
    public boolean isSupportSticky() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("c40c5e73", new Object[]{this})).booleanValue();
        }
        // Returns true, so a caller that checks this flag treats the container as able to stick.
        return true;
    }

}
