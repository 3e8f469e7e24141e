/*
 * Compares layout floats within 0.00001; two NaN (undefined) values count as equal, while NaN
 * against any number is unequal.
 */
package android.taobao.windvane.wvc.csslayout;

public class FloatUtil {
	private static final float EPSILON = 0.00001f;
	
	public static boolean floatsEqual(float f1, float f2) {
		if (Float.isNaN(f1) || Float.isNaN(f2)) {
			return Float.isNaN(f1) && Float.isNaN(f2);
		}
		return Math.abs(f2 - f1) < EPSILON;
	}
}
