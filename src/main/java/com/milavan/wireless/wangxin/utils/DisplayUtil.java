package com.milavan.wireless.wangxin.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.alibaba.mobileim.gingko.model.message.template.SubItem;

/**
 * Sizes for the chat's template cards, and the text style that a template item gives its view.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Gives the view the color, size and weight that the item names; what the item leaves out
     * (or a color that does not parse) keeps the view's own.
     */
    public static void applyStyle(SubItem item, TextView view) {
        if (item == null || view == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getColor())) {
            try {
                view.setTextColor(Color.parseColor(item.getColor()));
            } catch (IllegalArgumentException e) {
                // an unknown color keeps the view's
            }
        }
        if (item.getSize() > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getSize());
        }
        if (item.isBold()) {
            view.getPaint().setFakeBoldText(true);
        }
    }

    /** The same as applyStyle, under the name the list cards call. */
    public static void applySubItemStyle(SubItem item, TextView view) {
        applyStyle(item, view);
    }
}
