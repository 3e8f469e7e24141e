/*
 * Unset layout values are NaN, and isUndefined uses Float.compare because NaN never equals itself
 * under ==.
 */
package android.taobao.windvane.wvc.csslayout;

public class CSSConstants {
    public static final float UNDEFINED = Float.NaN;
    public static boolean isUndefined(float value) {
        return Float.compare(value, UNDEFINED) == 0;
    }
}
