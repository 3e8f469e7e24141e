/*
 * Holds one text style, read from a compact JSON object by the nested TextStyleParser. The parser
 * maps short keys to fields and turns colour arrays of 0–1 floats into opaque ARGB ints. hashCode
 * mixes the text, font, size, justify, tracking, line height and fill colour.
 */
package unnamed;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextStyle {

    TextStyle(String text, String fontName, int size, int justify, int tracking, double lineHeight, double letterSpacing, @ColorInt int color, @ColorInt int strokeColor, int strokeWidth, boolean outlined) {
        this.text = text;
        this.fontName = fontName;
        this.size = size;
        this.justify = justify;
        this.tracking = tracking;
        this.lineHeight = lineHeight;
        this.letterSpacing = letterSpacing;
        this.color = color;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.outlined = outlined;
    }

    public String text;
    public String fontName;
    public int size;
    int justify;
    public int tracking;
    double lineHeight;
    public double letterSpacing;
    public @ColorInt
    int color;
    public @ColorInt
    int strokeColor;
    public int strokeWidth;
    public boolean outlined;

    @Override
    public int hashCode() {
        // optString never returns null, so parsed styles are safe here; a style built with a null
        // text or font throws NullPointerException.
        int result = text.hashCode();
        result = 31 * result + fontName.hashCode();
        result = 31 * result + size;
        result = 31 * result + justify;
        result = 31 * result + tracking;
        long temp = Double.doubleToLongBits(lineHeight);
        // The 64 bits of the double are folded into 32 by XOR of the high and low halves, the same
        // way Double.hashCode does it.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + color;
        return result;
    }

    public static final class TextStyleParser {
        public static TextStyle parse(JSONObject json) {
            // Missing keys fall back to library defaults: "" for strings, 0 for ints, false for
            // booleans and NaN for optDouble, so a missing "lh" gives a NaN lineHeight.
            String t = json.optString("t");
            String f = json.optString("f");
            int s = json.optInt("s");
            int j = json.optInt("j"); //对齐方式
            int tr = json.optInt("tr");
            double lh = json.optDouble("lh");
            double ls = json.optDouble("ls");
            JSONArray fc = json.optJSONArray("fc");
            // "fc" is required, because optJSONArray returns null when it is missing. Each
            // component is scaled by 255 and truncated, so 0.5 gives 127, and alpha is always 255.
            int fillColor = Color.argb(255, (int) (fc.optDouble(0) * 255), (int) (fc.optDouble(1) * 255), (int) (fc.optDouble(2) * 255));
            JSONArray sc = json.optJSONArray("sc");
            // Without "sc" the stroke colour is Color.TRANSPARENT; when present, it is converted
            // the same way as the fill colour.
            int strokeColor = sc != null ? Color.argb(255, (int) (sc.optDouble(0) * 255), (int) (sc.optDouble(1) * 255), (int) (sc.optDouble(2) * 255)) : Color.TRANSPARENT;
            int strokeWidth = json.optInt("sw");
            boolean outlined = json.optBoolean("of");
            return new TextStyle(t, f, s, j, tr, lh, ls, fillColor, strokeColor, strokeWidth, outlined);
        }

        private TextStyleParser() {
        }
    }
}
