package unnamed;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Calls the script's registered hybrid methods, as the JS hybrid manager does: the register
 * dictionary is loaded once the script has registered, and a call that cannot be made is reported
 * to the caller's error callback.
 */
public class EventDispatcher extends JsHybridManager {

    public EventDispatcher(BridgeContext bridgeContext) {
        super(bridgeContext.toJsBridgeContext(), null);
    }

    public void dispatchLeave() {
        loadRegisterDic();
    }

    /**
     * The script's later answer is not awaited; only a call refused with a code reaches onError.
     */
    public CallResult dispatch(String module, String method, Object args, final ErrorCallback onError) {
        JsResponse response = invokeJsSync(module, method, args, new JsCallback() {
            @Override
            public void invoke(Map map) {
            }
        });
        CallResult result = JSON.parseObject(JSON.toJSONString(response), CallResult.class);
        if (onError != null && !response.success && response.errorCode != 0) {
            onError.onError(String.format("call %1s.%2s failed: %3s", module, method, response.errorCode));
        }
        return result == null ? CallResult.empty() : result;
    }
}
