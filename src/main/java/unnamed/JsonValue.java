/*
 * Wraps a list or a map, the only two kinds the private constructors accept, and renders it as
 * text.
 */
package unnamed;

import com.alibaba.ut.abtest.internal.util.g;

import java.util.List;
import java.util.Map;

public class JsonValue {
    private Object value;

    private JsonValue(List<Object> value) {
        this.value = value;
    }

    private JsonValue(Map<String, Object> value) {
        this.value = value;
    }

    public static JsonValue fromList(List<Object> value) {
        return new JsonValue(value);
    }

    public static JsonValue fromMap(Map<String, Object> value) {
        return new JsonValue(value);
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        try {
            // Appends what g.toJson returns for the wrapped value to Object's default
            // class-and-hash text. If that call throws, the existing fallback applies.
            return super.toString() + g.toJson(value);
        } catch (Exception e) {//序列化失败时只使用 Object.toString 方法
            return super.toString();
        }
    }
}
