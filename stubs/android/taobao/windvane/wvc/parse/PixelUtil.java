/* Stand-in for WindVane's native-render (wvc) pixel helper: converts between DIP and pixels with the held display metrics. */
package android.taobao.windvane.wvc.parse;

public class PixelUtil {

    public static float toPixelFromDIP(float value) {
        return value * DisplayMetricsHolder.getDisplayMetrics().density;
    }

    public static float toPixelFromDIP(double value) {
        return toPixelFromDIP((float) value);
    }

    public static float toDIPFromPixel(float value) {
        return value / DisplayMetricsHolder.getDisplayMetrics().density;
    }

    public static float getFloat(String value, float defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
