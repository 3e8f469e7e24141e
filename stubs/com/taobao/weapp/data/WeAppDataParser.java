/* Stand-in for the WeApp engine's data path reader: "$name.a.b" (or "$name.list.0") read from a data pool map. */
package com.taobao.weapp.data;

import java.util.List;
import java.util.Map;

public class WeAppDataParser {

    /** The value a "$" path names in the pool; any other key stands for itself; null when a step is missing. */
    public static Object getObjectFromDataPool(Object key, Map<String, ?> dataPool) {
        if (!(key instanceof String)) {
            return key;
        }
        String exp = (String) key;
        if (!exp.startsWith("$")) {
            return exp;
        }
        if (dataPool == null) {
            return null;
        }
        String path = exp.substring(1);
        if (path.startsWith("{") && path.endsWith("}")) {
            path = path.substring(1, path.length() - 1);
        }
        String[] steps = path.split("\\.");
        Object value = dataPool.get(steps[0]);
        for (int i = 1; i < steps.length && value != null; i++) {
            if (value instanceof Map) {
                value = ((Map<?, ?>) value).get(steps[i]);
            } else if (value instanceof List) {
                try {
                    int index = Integer.parseInt(steps[i]);
                    List<?> list = (List<?>) value;
                    value = index >= 0 && index < list.size() ? list.get(index) : null;
                } catch (NumberFormatException e) {
                    value = null;
                }
            } else {
                value = null;
            }
        }
        return value;
    }
}
