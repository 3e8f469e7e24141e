/* Stand-in for WindVane's native-render colour helper: CSS colour text ("#rgb", "#rrggbb", "rgb(...)", "rgba(...)") to Android colours. */
package android.taobao.windvane.wvc.view.color;

import android.graphics.Color;

public class WVColorTool {

    /** "#rgb" becomes "#rrggbb", "rgb(r,g,b)" "#rrggbb" and "rgba(r,g,b,a)" "#aarrggbb"; other text comes back unchanged. */
    public static String convertColorToHEX(String color) {
        if (color == null) {
            return null;
        }
        String c = color.trim();
        if (c.length() == 4 && c.startsWith("#")) {
            return "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
        }
        String lower = c.toLowerCase();
        if ((lower.startsWith("rgb(") || lower.startsWith("rgba(")) && lower.endsWith(")")) {
            String[] parts = c.substring(c.indexOf('(') + 1, c.length() - 1).split(",");
            try {
                int r = Integer.parseInt(parts[0].trim());
                int g = Integer.parseInt(parts[1].trim());
                int b = Integer.parseInt(parts[2].trim());
                if (parts.length > 3) {
                    int a = Math.round(Float.parseFloat(parts[3].trim()) * 255);
                    return String.format("#%02x%02x%02x%02x", a, r, g, b);
                }
                return String.format("#%02x%02x%02x", r, g, b);
            } catch (RuntimeException e) {
                return c;
            }
        }
        return c;
    }

    public static int parseColor(String color) {
        return Color.parseColor(convertColorToHEX(color));
    }
}
