/*
 * Maps font weights from 1 to 1000 to constants and applies one to a TextView on API 28 and above.
 */
package com.taobao.milavan.logistic.util;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

/**
 * 用于设置字体粗细
 */
public enum FontStyleEnum {
    MIN(1),
    THIN(100),
    EXTRA_LIGHT(200),
    LIGHT(300),
    NORMAL(400),
    MEDIUM(500),
    SEMI_BOLD(600),
    BOLD(700),
    EXTRA_BOLD(800),
    BLACK(900),
    MAX(1000);

    private final int weight;

    public int getWeight(){
        return weight;
    }

    FontStyleEnum(int weight) {
        this.weight = weight;
    }


    /**
     * API28 及以上才支持按字重创建字体
     * @param textView 需要设置字体粗细的控件
     * @return  true表示设置成功
     */
    public boolean setFontWeight(TextView textView) {
        if (textView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface old = textView.getTypeface();
            if (old != null) {
                // The family is reset to Typeface.DEFAULT while the old italic flag is kept. A
                // false return means a null view, an older platform or no current typeface.
                Typeface typeface = Typeface.create(Typeface.DEFAULT, this.getWeight(), old.isItalic());
                textView.setTypeface(typeface);
                return true;
            }
        }
        return false;
    }

}
