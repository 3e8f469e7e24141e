/*
 * Collects filter choices per condition type and turns them into a map whose single "filters" key
 * holds a list of ConditionFilterData. Items come in through addFilter, addFilterWithParams or
 * applySelectedConditions, which walks a PackageConditionVoModel and adds its selected items. They
 * build up in filterItemsByType until buildFilterMap groups them by type.
 * buildFiltersFromSelection makes the same shape straight from a map of type to filter ids and
 * leaves that state alone. Each method first checks the static $ipChange hook and, when it is set,
 * returns what ipc$dispatch returns instead of running its own body.
 */
package com.milavan.wireless.packagelist.entity.condition;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConditionFilterBuilder {
    public static transient volatile IpChange $ipChange;
    /**
     * Keeps insertion order, so buildFilterMap emits types in the order their first item was
     * added. Each list keeps items in add order and nothing removes duplicates, so the same filter
     * id can appear twice.
     */
    public Map<String, List<ConditionFilterData.FilterItem>> filterItemsByType = new LinkedHashMap();

    public ConditionFilterData.FilterItem addFilter(String str, String str2) {
        IpChange ipChange = $ipChange;
        // Adds the item with no params, so its params map stays null.
        return (ipChange instanceof IpChange) ? (ConditionFilterData.FilterItem) ipChange.ipc$dispatch("55fa39bd", new Object[]{this, str, str2}) : addFilterWithParams(str, str2, null);
    }

    public ConditionFilterData.FilterItem addFilterWithParams(String str, String str2, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ConditionFilterData.FilterItem) ipChange.ipc$dispatch("51fb51c7", new Object[]{this, str, str2, map});
        }
        // The list for a type is created the first time that type is seen.
        List<ConditionFilterData.FilterItem> list = this.filterItemsByType.get(str);
        if (list == null) {
            list = new ArrayList<>();
            this.filterItemsByType.put(str, list);
        }
        ConditionFilterData.FilterItem filterItem = new ConditionFilterData.FilterItem(str2);
        // The given entries are copied into the item's own map; a null or empty map leaves the
        // item's params null.
        filterItem.putAllParam(map);
        list.add(filterItem);
        // The returned item is the same object held in the list, so params added to it later with
        // putParam still appear in the next built map.
        return filterItem;
    }

    public Map<String, Object> buildFilterMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("d4a87619", new Object[]{this});
        }
        ArrayList arrayList = new ArrayList();
        // Example: addFilter("a","1"), addFilter("b","2"), addFilter("a","3") gives two entries, a
        // with items 1 and 3, then b with item 2.
        for (String str : this.filterItemsByType.keySet()) {
            ConditionFilterData conditionFilterData = new ConditionFilterData(str);
            // addAllFilterItem appends these items into the new object's own list, so the
            // builder's lists are not handed out.
            conditionFilterData.addAllFilterItem(this.filterItemsByType.get(str));
            arrayList.add(conditionFilterData);
        }
        // Builder state is not cleared, so calling this again rebuilds from every item added so
        // far.
        return wrapFilters(arrayList);
    }

    public Map<String, Object> wrapFilters(List<ConditionFilterData> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("283cfe34", new Object[]{this, list});
        }
        HashMap hashMap = new HashMap();
        hashMap.put("filters", list);
        return hashMap;
    }

    public Map<String, Object> buildFiltersFromSelection(Map<String, Set<String>> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("5a9f724d", new Object[]{this, map});
        }
        ArrayList arrayList = new ArrayList();
        // A null or empty selection still yields a map with "filters" set to an empty list, not
        // null.
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, Set<String>> entry : map.entrySet()) {
                ConditionFilterData conditionFilterData = new ConditionFilterData(entry.getKey());
                // Each set must be non-null; item order follows the set's iteration order.
                for (String str : entry.getValue()) {
                    conditionFilterData.addFilterItem(new ConditionFilterData.FilterItem(str));
                }
                arrayList.add(conditionFilterData);
            }
        }
        HashMap hashMap = new HashMap();
        hashMap.put("filters", arrayList);
        return hashMap;
    }

    public void applySelectedConditions(PackageConditionVo.PackageConditionVoModel packageConditionVoModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f0f2af26", new Object[]{this, packageConditionVoModel});
            return;
        }
        // A null model adds nothing.
        if (packageConditionVoModel == null) {
            return;
        }
        List<PackageConditionVo> list2 = packageConditionVoModel.filters;
        if (list2 != null) {
            for (PackageConditionVo packageConditionVo : list2) {
                List<PackageConditionVo.ConditionItemVo> list3 = packageConditionVo.items;
                if (list3 != null) {
                    Iterator<PackageConditionVo.ConditionItemVo> it = list3.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        PackageConditionVo.ConditionItemVo next = it.next();
                        // Null items are skipped; a selected item's params are copied into the new
                        // filter item.
                        if (next != null && next.selected) {
                            addFilterWithParams(packageConditionVo.conditionType, next.filterId, next.params);
                            // Groups not in multi-select mode contribute only their first selected item
                            if (packageConditionVo.selectType != PackageConditionVo.SelectMode.MULTI_SELECT) {
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
