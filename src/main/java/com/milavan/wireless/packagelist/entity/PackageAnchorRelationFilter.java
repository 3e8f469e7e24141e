package com.milavan.wireless.packagelist.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The relation filter of the package list's anchor bar: its options (all, mine and relation
 * parcels), the dropdown's anchor items and the package mark its clicks carry.
 */
public class PackageAnchorRelationFilter implements Serializable {
    public static final String FILTER_ID_ALL = "all";
    public static final String FILTER_ID_MINE = "mine";
    public static final String FILTER_ID_RELATION = "relation";

    public String packageMark;
    public List<PackageMainAnchorFilterOptionItem> filter;
    public List<PackageMainAnchorFilterOptionItem> anchorItems;

    /**
     * The option with the given id, or null when there is none.
     */
    public PackageMainAnchorFilterOptionItem getFilterItem(String filterId) {
        if (filter == null || filterId == null) {
            return null;
        }
        for (PackageMainAnchorFilterOptionItem item : filter) {
            if (item != null && filterId.equals(item.filterId)) {
                return item;
            }
        }
        return null;
    }
}
