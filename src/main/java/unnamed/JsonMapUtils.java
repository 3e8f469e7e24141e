package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a JSON object from a mini app into plain Java maps and lists (nested objects and arrays
 * too), for plug-ins that take a HashMap.
 */
public class JsonMapUtils {

    public static HashMap<String, Object> toHashMap(JSONObject json) {
        if (json == null) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            map.put(entry.getKey(), toPlain(entry.getValue()));
        }
        return map;
    }

    private static Object toPlain(Object value) {
        if (value instanceof JSONObject) {
            return toHashMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (Object item : (JSONArray) value) {
                list.add(toPlain(item));
            }
            return list;
        }
        return value;
    }
}
