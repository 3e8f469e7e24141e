/*
 * Turns a four-number JSON array, ordered red, green, blue, alpha, into an Android ARGB color int,
 * scaling components given in 0-1 up to 0-255.
 */
package unnamed;

import android.graphics.Color;

import org.json.JSONArray;

public class ColorParser implements AnimatableValue.Factory<Integer> {
    public static final ColorParser INSTANCE = new ColorParser();
    @Override public Integer valueFromObject(Object json, float scale) {
        JSONArray colorArray = (JSONArray) json;
        int color = Color.BLACK;
        // Any other array length yields black.
        if (colorArray.length() == 4) {
            boolean isNotBetweenZeroAndOne = true;
            for(int i = 0; i < colorArray.length(); i++) {
                // A single component above 1 makes all four count as already 0-255, while exactly
                // 1 still counts as the 0-1 form. Example: [1, 0.5, 0, 1] becomes argb(255, 255,
                // 127, 0) after truncation, but [255, 128, 0, 255] is used unscaled.
                if (colorArray.optDouble(i) > 1) {
                    isNotBetweenZeroAndOne = false;
                }
            }
            boolean isBeforeFirstJSONSimplification = isNotBetweenZeroAndOne;
            float multiplier = 1f;
            if (isBeforeFirstJSONSimplification) {
                // All components are within 0-1, so scale them up to 0-255.
                multiplier = 255f;
            }
            color = Color.argb(
                    (int) (colorArray.optDouble(3) * multiplier),
                    (int) (colorArray.optDouble(0) * multiplier),
                    (int) (colorArray.optDouble(1) * multiplier),
                    (int) (colorArray.optDouble(2) * multiplier));
        }
        return color;
    }
}
