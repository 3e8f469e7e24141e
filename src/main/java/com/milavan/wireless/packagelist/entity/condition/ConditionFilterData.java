/*
 * Serializable request object for one condition type and its filter items, as built by
 * ConditionFilterBuilder and placed in the "filters" list. FilterItem carries a filter id plus a
 * params map that is created only when the first parameter is added. Every method defers to
 * ipc$dispatch when the static $ipChange hook is set.
 */
package com.milavan.wireless.packagelist.entity.condition;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConditionFilterData implements Serializable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public String conditionType;
    public List<FilterItem> filterItems = new ArrayList();

    public static class FilterItem implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String filterId;
        /**
         * Stays null until putAllParam gets a non-empty map or putParam runs.
         */
        public Map<String, Object> params;

        public FilterItem() {
        }

        public FilterItem(String str) {
            this.filterId = str;
        }

        public void putAllParam(Map<String, Object> map) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("260ca0a3", new Object[]{this, map});
            } else if (map == null || map.isEmpty()) {
            } else {
                if (this.params == null) {
                    this.params = new HashMap();
                }
                // Existing keys are overwritten by the incoming values.
                this.params.putAll(map);
            }
        }

        public FilterItem putParam(String str, Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (FilterItem) ipChange.ipc$dispatch("45bca99b", new Object[]{this, str, obj});
            }
            if (this.params == null) {
                this.params = new HashMap();
            }
            this.params.put(str, obj);
            // Returns this so calls chain, e.g. putParam("a", 1).putParam("b", 2).
            return this;
        }
    }

    public ConditionFilterData() {
    }

    public ConditionFilterData(String str) {
        this.conditionType = str;
    }

    public void addFilterItem(FilterItem filterItem) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c49048c3", new Object[]{this, filterItem});
        } else {
            // Nothing checks the item, so a null item is stored as it is.
            this.filterItems.add(filterItem);
        }
    }

    public void addAllFilterItem(List<FilterItem> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8962f403", new Object[]{this, list});
        } else if (list == null || list.isEmpty()) {
        } else {
            // A null or empty list leaves filterItems unchanged; otherwise the items are appended
            // after the ones already held.
            this.filterItems.addAll(list);
        }
    }
}
