/*
 * Plain serializable data holder for a label: text fields, a list of action buttons each carrying
 * a link and identifiers, and a string-to-string parameter map, plus four string constants for
 * action and label type values. It holds no logic of its own.
 */
package com.milavan.wireless.wangxin.message.config;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelConfig implements Serializable {
    public static transient volatile IpChange $ipChange;

    /**
     * Type codes kept as plain strings: two action values and two label values.
     */
    public static final String TYPE_ACTION_APPLY_REFUND = "applyRefund";
    public static final String TYPE_ACTION_POST_ORDER = "postOrder";
    public static final String TYPE_LABEL_EXCHANGE = "exchange";
    public static final String TYPE_LABEL_REFUND = "refund";

    public String title;
    public String labelId;
    public String labelName;
    public String content;
    public String note;
    public List<Action> actions;
    public String statistic;
    /**
     * Starts as an empty HashMap, so a newly built config can take puts without a null check;
     * assigning the field or deserializing can still replace it.
     */
    public Map<String, String> param = new HashMap<>();

    /**
     * Gives Object's default class-and-hash text unless a dispatcher is installed in $ipChange.
     */
    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("8126d80d", new Object[]{this});
        }
        return super.toString();
    }

    /**
     * Non-static inner class, so each Action keeps a hidden reference to its enclosing
     * LabelConfig, and serializing an Action also writes that config.
     */
    public class Action implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String button;
        public String url;
        public String statistic;
        public String actionId;
    }
}
