/*
 * Keeps a per-instance map of layouts keyed by type and resolves a type name against it first,
 * then against the global registry in CubeXContainerGlobalCenter. An instance can therefore
 * override a global layout of the same type.
 */
package com.milavan.wireless.cubex.layout;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class CubeXContainerLayoutManager {
    public static transient volatile IpChange $ipChange;
    private Map<String, IContainerLayout> layouts = new HashMap();

    public void addLayout(IContainerLayout container) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("fed88f84", new Object[]{this, container});
        } else if (container != null) {
            // A layout whose type is already present replaces the earlier one; null is ignored.
            this.layouts.put(container.getLayoutType(), container);
        }
    }

    public IContainerLayout findLayout(String findName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (IContainerLayout) ipChange.ipc$dispatch("16e8321e", new Object[]{this, findName});
        }
        String name = findName;
        // An empty or null name resolves as "linear": findLayout("") returns the linear layout
        // from this map or, failing that, the global one.
        if (TextUtils.isEmpty(findName)) {
            name = "linear";
        }
        IContainerLayout layout = this.layouts.get(name);
        if (layout == null) {
            // The result can still be null when neither map knows the name.
            return CubeXContainerGlobalCenter.findLayout(name);
        }
        return layout;
    }
}
