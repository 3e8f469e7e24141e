package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Puts the configured text size and colours on a view. A colour that is missing or does not
 * parse leaves the view as it is, or takes the fallback where one is given.
 */
public class TextStyler {

    public static void applyTextSize(TextView textView, float sizeSp) {
        if (sizeSp > 0) {
            textView.setTextSize(sizeSp);
        }
    }

    public static void applyTextColor(TextView textView, String color, int fallbackColor) {
        textView.setTextColor(parseColor(color, fallbackColor));
    }

    public static void applyBackground(View view, String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                view.setBackgroundColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                // not a colour: the view keeps its background
            }
        }
    }

    public static void applyBackgroundColor(View view, String color, int fallbackColor) {
        view.setBackgroundColor(parseColor(color, fallbackColor));
    }

    private static int parseColor(String color, int fallbackColor) {
        if (TextUtils.isEmpty(color)) {
            return fallbackColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallbackColor;
        }
    }
}
