/*
 * Holds one glyph read from JSON: its character, size, width, style, font family and the cp shapes
 * that draw it. GlyphParser.fromJson builds each instance and passes the p composition through to
 * cp.a for every shape entry. hashCode depends only on character, font family and style, through
 * computeHash, so a glyph's hash can be computed from those three values without building one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlyphData {
    private final List<cp> shapes;
    private final char ch;
    private final int size;
    private final double width;
    private final String style;
    private final String fontFamily;

    /**
     * Folds the three keys with the usual multiplier 31. For example, ch 'A' (65) gives 31*0+65 =
     * 65 before the family and style hashes are mixed in. A null family or style throws
     * NullPointerException.
     */
    public static int computeHash(char ch, String fontFamily, String style) {
        int result = 0;
        result = 31 * result + ch;
        result = 31 * result + fontFamily.hashCode();
        result = 31 * result + style.hashCode();
        return result;
    }

    GlyphData(List<cp> shapes, char ch, int size, double width, String style, String fontFamily) {
        this.shapes = shapes;
        this.ch = ch;
        this.size = size;
        this.width = width;
        this.style = style;
        this.fontFamily = fontFamily;
    }

    public List<cp> getShapes() {
        return shapes;
    }

    public double getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        return computeHash(ch, fontFamily, style);
    }

    public static class GlyphParser {
        public static GlyphData fromJson(JSONObject json, p composition) {
            // charAt(0) needs a non-empty "ch" value, or StringIndexOutOfBoundsException is
            // thrown.
            char ch = json.optString("ch").charAt(0);
            int size = json.optInt("size");
            double width = json.optDouble("w");
            String style = json.optString("style");
            String fFamily = json.optString("fFamily");

            JSONObject data = json.optJSONObject("data");
            // Stays an immutable empty list when "data" or its "shapes" array is absent.
            List<cp> shapes = Collections.emptyList();
            if (data != null) {
                JSONArray shapesJson = data.optJSONArray("shapes");
                if (shapesJson != null) {
                    shapes = new ArrayList<>(shapesJson.length());
                    for (int i = 0; i < shapesJson.length(); i++) {
                        shapes.add((cp) cp.a(shapesJson.optJSONObject(i), composition));
                    }
                }
            }

            return new GlyphData(shapes, ch, size, width, style, fFamily);
        }
    }
}
