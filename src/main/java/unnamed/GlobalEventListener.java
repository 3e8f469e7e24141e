package unnamed;

import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.WVEventResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the WindVane events that name a global event (the event name first, its data, a map or
 * JSON text, second) to the Weex page last bound to it, as that page's global event.
 */
public class GlobalEventListener implements WVEventListener {

    private WXSDKInstance mInstance;

    public void setInstance(WXSDKInstance instance) {
        this.mInstance = instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public WVEventResult onEvent(int id, WVEventContext ctx, Object... args) {
        WXSDKInstance instance = mInstance;
        if (instance == null || instance.isDestroy() || args == null || args.length == 0 || !(args[0] instanceof String)) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        if (args.length > 1 && args[1] instanceof Map) {
            params.putAll((Map<String, Object>) args[1]);
        } else if (args.length > 1 && args[1] instanceof String) {
            try {
                JSONObject data = JSON.parseObject((String) args[1]);
                if (data != null) params.putAll(data);
            } catch (Exception e) {
                params.put("data", args[1]);
            }
        }
        instance.fireGlobalEventCallback((String) args[0], params);
        // Other listeners still hear the event.
        return null;
    }
}
