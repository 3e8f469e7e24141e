/*
 * Re-creates a TextView's current typeface at a given weight while keeping its italic setting. It
 * does this only on API 28 and above, where Typeface.create accepts a weight.
 */
package com.milavan.wireless.ads.utils;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;

public class TypefaceUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * i is used as the font weight, which Typeface.create accepts from 1 to 1000, so 700 gives
     * bold. textView must not be null.
     */
    public static void setTypefaceStyle(TextView textView, int i) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("9163d7e8", new Object[]{textView, new Integer(i)});
            return;
        }
        // Below API 28 the weight overload of Typeface.create does not exist, so the view is left
        // unchanged.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        Typeface typeface = textView.getTypeface();
        // A view with no typeface set falls back to Typeface.DEFAULT as the base family.
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        textView.setTypeface(Typeface.create(typeface, i, typeface.isItalic()));
    }
}
