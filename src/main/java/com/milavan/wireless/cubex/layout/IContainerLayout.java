/*
 * Base type for a container layout: a subclass names its type, creates a fresh vlayout
 * LayoutHelper and styles it, and createHelper runs those two steps in order. isSupportSticky and
 * getRenderType return false and null by default, and subclasses can override them.
 */
package com.milavan.wireless.cubex.layout;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class IContainerLayout {
    public static transient volatile IpChange $ipChange;

    public abstract void applyStyle(Context context, LayoutHelper layoutHelper, JSONObject style);

    /**
     * The returned value is the registry key used by CubeXContainerGlobalCenter and
     * CubeXContainerLayoutManager.
     */
    public abstract String getLayoutType();

    public abstract LayoutHelper newLayoutHelper();

    /**
     * Calls newLayoutHelper first, then applyStyle on that helper; a null style is swapped for an
     * empty JSONObject, so applyStyle never receives null.
     */
    public LayoutHelper createHelper(Context context, JSONObject style) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LayoutHelper) ipChange.ipc$dispatch("d2c1eaec", new Object[]{this, context, style});
        }
        LayoutHelper helper = newLayoutHelper();
        if (style == null) {
            style = new JSONObject();
        }
        applyStyle(context, helper, style);
        return helper;
    }

    public boolean isSupportSticky() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("c40c5e73", new Object[]{this});
        }
        return false;
    }

    public String getRenderType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return null;
        }
        return (String) ipChange.ipc$dispatch("e88638d3", new Object[]{this});
    }
}
