/*
 * Holds a process-wide map from layout type name to IContainerLayout, filled at class load with
 * the linear, sticky, waterfall and view-pager layouts. registerLayout adds more at run time, and
 * findLayout looks a name up. CubeXContainerLayoutManager falls back to this map when its own
 * instance map has no match.
 */
package com.milavan.wireless.cubex.layout;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cubex.layout.impl.CubeXContainerLinearLayout;
import com.milavan.wireless.cubex.layout.impl.CubeXContainerStickyLayout;
import com.milavan.wireless.cubex.layout.impl.CubeXContainerViewPagerLayout;
import com.milavan.wireless.cubex.layout.impl.CubeXContainerWaterfallLayout;

import java.util.HashMap;
import java.util.Map;

public class CubeXContainerGlobalCenter {
    public static transient volatile IpChange $ipChange;
    /**
     * Keys come from getLayoutType, so registering a second layout with the same type replaces the
     * first.
     */
    private static Map<String, IContainerLayout> layoutRegistry = new HashMap();

    static {
        addLayout(new CubeXContainerLinearLayout());
        addLayout(new CubeXContainerStickyLayout());
        addLayout(new CubeXContainerWaterfallLayout());
        addLayout(new CubeXContainerViewPagerLayout());
    }

    private static void addLayout(IContainerLayout iContainerLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("fed88f84", new Object[]{iContainerLayout});
        } else if (iContainerLayout != null) {
            // Null layouts are ignored rather than stored.
            layoutRegistry.put(iContainerLayout.getLayoutType(), iContainerLayout);
        }
    }

    public static void registerLayout(IContainerLayout iContainerLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            addLayout(iContainerLayout);
        } else {
            ipChange.ipc$dispatch("246c9885", new Object[]{iContainerLayout});
        }
    }

    public static IContainerLayout findLayout(String findName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // An unknown name returns null; unlike the manager, this lookup applies no default to
            // linear.
            return layoutRegistry.get(findName);
        }
        return (IContainerLayout) ipChange.ipc$dispatch("fc7738ff", new Object[]{findName});
    }
}
