package com.milavan.wireless.packagelist.conditionfilter;

import android.text.TextUtils;

import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the condition groups out as the filter grid shows them: each group's title on a row of its
 * own, then its choices with their selection, filter id, click key and params. A choice shows its
 * customText when it has one; custom choices (time, company) carry an arrow, since a click opens
 * their picker.
 */
public final class ConditionItemConverter {

    public static final ConditionItemConverter INSTANCE = new ConditionItemConverter();

    private ConditionItemConverter() {
    }

    public List<ConditionItem> toConditionItems(List<PackageConditionVo> groups) {
        List<ConditionItem> result = new ArrayList<>();
        if (groups == null) {
            return result;
        }
        for (PackageConditionVo group : groups) {
            if (group == null) {
                continue;
            }
            ConditionItem title = new ConditionItem(group.title, true);
            title.fullSpan = true;
            title.conditionType = group.conditionType;
            result.add(title);
            if (group.items == null) {
                continue;
            }
            for (PackageConditionVo.ConditionItemVo itemVo : group.items) {
                if (itemVo == null) {
                    continue;
                }
                ConditionItem item = new ConditionItem(TextUtils.isEmpty(itemVo.customText) ? itemVo.text : itemVo.customText);
                item.isSelected = itemVo.selected;
                item.hasArrow = itemVo.customOptionType != PackageConditionVo.SelectTypes.NONE;
                item.conditionType = group.conditionType;
                item.filterId = itemVo.filterId;
                item.clickEventKey = itemVo.clickEventKey;
                item.params = itemVo.params;
                item.isEnabled = itemVo.enable;
                item.extra = itemVo.extra;
                result.add(item);
            }
        }
        return result;
    }
}
