package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

/**
 * Converts template and layout sizes to pixels with the density of the given context, and gives the
 * screen's size and the measure specs that templates are rendered with.
 */
public class DimensionUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static float toPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float toPixel(Context context, float dp) {
        return toPx(context, dp);
    }

    /** "12", "12dp" or "12np" are dp, "12px" is pixels; an empty or unreadable value gives defaultValue. */
    public static int parseDimension(Context context, String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        String v = value.trim();
        try {
            if (v.endsWith("px")) {
                return Math.round(Float.parseFloat(v.substring(0, v.length() - 2)));
            }
            if (v.endsWith("dp") || v.endsWith("np") || v.endsWith("ap")) {
                v = v.substring(0, v.length() - 2);
            }
            return dp2px(context, Float.parseFloat(v));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Templates take the height they need. */
    public static int getHeightMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    public static int getDefaultHeightSpec() {
        return getHeightMeasureSpec();
    }

    public static int defaultHeightSpec() {
        return getHeightMeasureSpec();
    }
}
