package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * Parses JSON text from the JS side into a model; text that does not parse gives null.
 */
public class JsonParser {

    public static <T> T parse(String text, Class<T> clazz) {
        try {
            return JSON.parseObject(text, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
