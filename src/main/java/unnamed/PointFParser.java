/*
 * Stateless singleton that parses a PointF from a JSON array or object and passes scale on to
 * PointUtils. Any other value throws IllegalArgumentException.
 */
package unnamed;

import android.graphics.PointF;

import org.json.JSONArray;
import org.json.JSONObject;

public class PointFParser implements cd.a<PointF> {
  public static final PointFParser INSTANCE = new PointFParser();

  private PointFParser() {
  }

  @Override
  public PointF a(Object value, float scale) {
    if (value instanceof JSONArray) {
      return PointUtils.pointFromArray((JSONArray) value, scale);
    } else if (value instanceof JSONObject) {
      return PointUtils.pointFromObject((JSONObject) value, scale);
    }
    throw new IllegalArgumentException("Unable to parse point from " + value);
  }
}
