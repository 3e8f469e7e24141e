package unnamed;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 异步结果回调接口
 */
public interface JsCallback {
    /**
     *  @param map 回调结果内容
     *  A callback that takes the result as JSON text (onResult) gets the map as that text.
     */
	public default void invoke(Map map) {
        onResult(JSON.toJSONString(map));
    }

    /** The same as invoke: the modules that answer a call respond with the result map. */
    default void respond(Map map) {
        invoke(map);
    }

    /**
     * A result that the script hands back as JSON text, given to invoke as a map. Each callback
     * takes one of the two forms.
     */
    default void onResult(String result) {
        invoke(JSON.parseObject(result, Map.class));
    }
}
