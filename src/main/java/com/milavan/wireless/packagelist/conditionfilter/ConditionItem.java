package com.milavan.wireless.packagelist.conditionfilter;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;

import java.util.Map;

/**
 * One entry of the condition filter: a group title or a choice, with its filter id, params and state.
 */
public class ConditionItem {

    public static transient volatile IpChange $ipChange;

    public String text;
    public boolean isTitle;
    public boolean wrapWidth = false; // 宽度是否wrap
    public boolean hasArrow; // 是否有下拉箭头
    public boolean isSelected; // 是否被选中
    public String conditionType;
    public boolean fullSpan; // 是否独占一整行（组标题）

    public ConditionItem(String text) {
        this(text, false);
    }

    public ConditionItem(String text, boolean isTitle) {
        this.text = text;
        this.isTitle = isTitle;
        // Titles always wrap their width.
        if (isTitle) {
            wrapWidth = true;
        }
    }

    public String filterId;
    public String clickEventKey;
    public Map<String,Object> params;
    /** False for a choice with no packages behind it; extra.emptyDesc then says so. */
    public boolean isEnabled = true;
    public PackageConditionVo.ConditionExtraItemVo extra;
}
