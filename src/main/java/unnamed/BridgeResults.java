package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.Status;

/**
 * The result object a mini-app bridge's sync call returns: its status word, to which the bridge
 * adds data and a message.
 */
public class BridgeResults {

    public static JSONObject create(boolean success) {
        JSONObject result = new JSONObject();
        result.put("status", success ? Status.SUCCESS.statusText() : Status.FAILED.statusText());
        return result;
    }
}
