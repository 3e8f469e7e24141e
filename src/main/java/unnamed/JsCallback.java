package unnamed;

import java.util.Map;

/**
 * 异步结果回调接口
 */
public interface JsCallback {
    /**
     *  @param map 回调结果内容
     */
	public void invoke(Map map);
}
