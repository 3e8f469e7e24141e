/*
 * Price text view: setPriceText normalises the price string and shows it after a " ¥ " prefix. The
 * inherited strike line starts off, and a caller turns it on for old prices. setSpan rewraps the
 * current text to style part of it.
 */
package com.milavan.wireless.grk.view.widget.horizontalview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;

/**
 * 给 TextView加上 " ¥ "，然后支持加删除线的功能
 */
public class TradeItemPriceTv extends LineTextView {

    /**
     * Last normalised price without the prefix. Invalid or empty input becomes "0.0".
     */
    private CharSequence mPrice;

    public TradeItemPriceTv(Context context) {
        this(context, null);
    }

    public TradeItemPriceTv(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TradeItemPriceTv(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Turns off the line that LineTextView enables by default.
     */
    private void initView(Context context) {
        setLineExist(false);
    }

    /**
     * Examples: "12.345" becomes "12.34", cut rather than rounded. "abc", null or empty becomes
     * "0.0". "5" stays "5". Each result is shown as " ¥ " plus the price.
     */
    public void setPriceText(CharSequence price) {
        if (price != null && price.length() != 0) {
            mPrice = price;
        } else {
            mPrice = "0.0";
        }

        // 非数字的字符串置为0.0；小数超过两位时截取前两位小数
        try {
            Double.parseDouble(mPrice.toString());
        } catch (NumberFormatException e) {
            mPrice = "0.0";
        }
        String priceString = mPrice.toString();
        if (priceString.contains(".")) {
            // True only when more than two characters follow the dot. Example: "1.5" has its dot
            // at index 1 with length 3, and 1 < 0 is false, so it is kept whole.
            if (priceString.indexOf(".") < priceString.length() - 3) {
                priceString = priceString.substring(0, priceString.indexOf(".") + 3);
            }
            mPrice = priceString;
        }

        setText(" ¥ " + mPrice);
    }

    /**
     * Builds the span from the current text, so call it after setPriceText. A later setPriceText
     * replaces the text and drops the span, and a start or end past the text length makes setSpan
     * throw.
     */
    public void setSpan(Object o, int start, int end, int flag) {
        Spannable spanStr = new SpannableString(getText());
        spanStr.setSpan(o, start, end, flag);
        setText(spanStr);
    }

    /**
     * Adds nothing and defers to LineTextView, which draws the line when enabled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
