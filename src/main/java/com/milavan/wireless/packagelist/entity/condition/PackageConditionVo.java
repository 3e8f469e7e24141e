/*
 * Data model for the filter panel. PackageConditionVoModel holds a list of groups, each group
 * holds option items with a selected flag, and ConditionFilterBuilder.applySelectedConditions
 * reads those flags to build the request. select changes the flags within one group according to
 * selectType, and the reset methods clear or restore flags, custom text and params. The
 * model-level queries walk every group's items. Each method first defers to ipc$dispatch when its
 * class's static $ipChange hook is set.
 */
package com.milavan.wireless.packagelist.entity.condition;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One filter group shown to the user. selectType defaults to SelectMode.MULTI_SELECT, and select()
 * lets several items stay selected in that mode.
 */
public class PackageConditionVo implements Serializable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public String conditionType;
    public boolean defaultShow;
    /**
     * May be null; every method here treats null as a group with no items.
     */
    public List<ConditionItemVo> items;
    public int selectType = SelectMode.MULTI_SELECT;
    public String title;

    public static class ConditionExtraItemVo implements Serializable, IMTOPDataObject {
        public static transient volatile IpChange $ipChange;
        public String emptyDesc;
    }

    public static class ConditionItemVo implements Serializable, IMTOPDataObject {
        public static transient volatile IpChange $ipChange;
        public String clickEventKey;
        public int customOptionType;
        public String customText;
        public boolean enable;
        public ConditionExtraItemVo extra;
        public String filterId;
        /**
         * Passed on to the builder when the item is selected; both reset methods set it back to
         * null.
         */
        public Map<String, Object> params;
        public boolean selected;
        public List<String> subFilters;
        public String text;

        public void addParams(String str, Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("166a56b4", new Object[]{this, str, obj});
                return;
            }
            // The map is created the first time a parameter is added.
            if (this.params == null) {
                this.params = new HashMap();
            }
            this.params.put(str, obj);
        }
    }

    public static class SelectMode {
        public static transient volatile IpChange $ipChange;
        /**
         * select treats only SINGLE_SELECT specially, while applySelectedConditions treats any
         * value other than MULTI_SELECT as single. So a selectType of 2 toggles items
         * independently but contributes only its first selected item.
         */
        public static int MULTI_SELECT = 0;
        public static int SINGLE_SELECT = 1;
    }

    public static class SelectTypes {
        public static transient volatile IpChange $ipChange;
        public static int NONE = 0;
        public static int SINGLE = 1;
        public static int MULTI = 2;
    }

    public static class PackageConditionVoModel implements Serializable, IMTOPDataObject {
        public static transient volatile IpChange $ipChange;
        public List<PackageConditionVo> filters;

        public boolean hasCondition() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("a76313ac", new Object[]{this})).booleanValue();
            }
            List<PackageConditionVo> list = this.filters;
            // True whenever the list is non-empty, even if its groups have no items or nothing is
            // selected.
            return (list == null || list.isEmpty()) ? false : true;
        }

        public void resetSelected() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("18c7a491", new Object[]{this});
                return;
            }
            List<PackageConditionVo> list = this.filters;
            if (list == null) {
                return;
            }
            for (PackageConditionVo packageConditionVo : list) {
                // Each group's resetSelected also clears customText and params, not just the
                // selected flag.
                packageConditionVo.resetSelected();
            }
        }

        public ConditionItemVo findConditionItemVo(String str, String str2) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ConditionItemVo) ipChange.ipc$dispatch("a473c17e", new Object[]{this, str, str2});
            }
            List<PackageConditionVo> list = this.filters;
            // A null type or id returns null.
            if (list != null && str != null && str2 != null) {
                for (PackageConditionVo packageConditionVo : list) {
                    // Only the first group with a matching type is searched; if the id is not in
                    // it, null is returned without looking at later groups of the same type.
                    if (str.equals(packageConditionVo.conditionType)) {
                        return packageConditionVo.findConditionItem(str2);
                    }
                }
                return null;
            }
            return null;
        }

        public boolean hasSelectedCondition() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("4cb9bed1", new Object[]{this})).booleanValue();
            }
            List<PackageConditionVo> list = this.filters;
            if (list != null) {
                for (PackageConditionVo packageConditionVo : list) {
                    List<ConditionItemVo> list2 = packageConditionVo.items;
                    if (list2 != null) {
                        for (ConditionItemVo conditionItemVo : list2) {
                            // Stops at the first selected item found.
                            if (conditionItemVo.selected) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            return false;
        }

        public List<ConditionItemVo> getSelectedCondition() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (List) ipChange.ipc$dispatch("7f184e96", new Object[]{this});
            }
            // A new list holding the same item objects in group order, so changing an item's
            // selected flag through it changes the model.
            ArrayList arrayList = new ArrayList();
            List<PackageConditionVo> list = this.filters;
            if (list != null) {
                for (PackageConditionVo packageConditionVo : list) {
                    List<ConditionItemVo> list2 = packageConditionVo.items;
                    if (list2 != null) {
                        for (ConditionItemVo conditionItemVo : list2) {
                            if (conditionItemVo.selected) {
                                arrayList.add(conditionItemVo);
                            }
                        }
                    }
                }
            }
            return arrayList;
        }
    }

    public void select(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a38e4a8d", new Object[]{this, str});
        } else {
            // Toggle mode: picking an already selected item deselects it.
            select(str, false);
        }
    }

    public void select(String str, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce3bb9e7", new Object[]{this, str, new Boolean(z)});
            return;
        }
        // An empty or null id clears every item in the group, whatever the selectType.
        if (TextUtils.isEmpty(str)) {
            List<ConditionItemVo> list = this.items;
            if (list != null) {
                for (ConditionItemVo conditionItemVo : list) {
                    conditionItemVo.selected = false;
                }
            }
        } else if (this.selectType == SelectMode.SINGLE_SELECT) {
            // In this mode only the matching item may stay selected; all others are cleared
            List<ConditionItemVo> list2 = this.items;
            if (list2 != null) {
                for (ConditionItemVo conditionItemVo2 : list2) {
                    if (conditionItemVo2.filterId != null && conditionItemVo2.filterId.equals(str)) {
                        // Example in single mode with A selected and B not: select("A") leaves
                        // both cleared, then select("B", true) selects B and clears A. Passing
                        // true never deselects.
                        if (z) {
                            conditionItemVo2.selected = true;
                        } else {
                            conditionItemVo2.selected = !conditionItemVo2.selected;
                        }
                    } else {
                        conditionItemVo2.selected = false;
                    }
                }
            }
        } else {
            // In multi mode only the matching item changes, and an unknown id changes nothing.
            ConditionItemVo findConditionItem = findConditionItem(str);
            if (findConditionItem != null) {
                if (z) {
                    findConditionItem.selected = true;
                } else {
                    findConditionItem.selected = !findConditionItem.selected;
                }
            }
        }
    }

    public ConditionItemVo findConditionItem(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ConditionItemVo) ipChange.ipc$dispatch("96a9f681", new Object[]{this, str});
        }
        if (this.items == null) {
            return null;
        }
        for (ConditionItemVo conditionItemVo : this.items) {
            // If ids repeat, the first match wins. Items with a null id never match, and a null
            // argument finds nothing.
            if (conditionItemVo.filterId != null && conditionItemVo.filterId.equals(str)) {
                return conditionItemVo;
            }
        }
        return null;
    }

    public void resetSelected() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("18c7a491", new Object[]{this});
            return;
        }
        List<ConditionItemVo> list2 = this.items;
        if (list2 == null) {
            return;
        }
        for (ConditionItemVo conditionItemVo : list2) {
            // Custom text and params are dropped along with the flag, so any custom input has to
            // be entered again.
            conditionItemVo.customText = null;
            conditionItemVo.params = null;
            conditionItemVo.selected = false;
        }
    }

    public void resetDefaultSelected() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b42534b4", new Object[]{this});
            return;
        }
        List<ConditionItemVo> list2 = this.items;
        if (list2 == null) {
            return;
        }
        for (ConditionItemVo conditionItemVo : list2) {
            conditionItemVo.customText = null;
            conditionItemVo.params = null;
            // Enabled items become selected, while disabled items keep their current flag rather
            // than being cleared. In a single-select group this can leave several items selected.
            if (conditionItemVo.enable) {
                conditionItemVo.selected = true;
            }
        }
    }
}
