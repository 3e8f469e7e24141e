/*
 * Holds one font's family, name, style and ascent. The nested parser builds it from the JSON keys
 * fFamily, fName, fStyle and ascent.
 */
package unnamed;

import org.json.JSONObject;

public class FontDescriptor {
  private final String family;
  private final String name;
  private final String style;
  private final float  ascent;

  FontDescriptor(String family, String name, String style, float ascent) {
    this.family = family;
    this.name = name;
    this.style = style;
    this.ascent = ascent;
  }

  public String getFamily() {
    return family;
  }

  public String getName() {
    return name;
  }

  public String getStyle() {
    return style;
  }


  public static class FontDescriptorParser {
    public static FontDescriptor parse(JSONObject descriptor) {
      // A missing key gives an empty string from optString, and NaN from optDouble for the ascent.
      String family = descriptor.optString("fFamily");
      String name = descriptor.optString("fName");
      String style = descriptor.optString("fStyle");
      float ascent = (float) descriptor.optDouble("ascent");
      return new FontDescriptor(family, name, style, ascent);
    }
  }
}
