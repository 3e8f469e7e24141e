/*
 * Answers WindVane JavaScript calls. Results are wrapped under a "data" key and errors under an
 * "error" key, then serialized to JSON with fastjson and sent through the call's
 * WVCallBackContext. Every public send method ends in sendMapResult, which picks success or error
 * and does nothing when the context is null.
 */
package unnamed;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.hybrid.model.common.WindVaneJsCallBackCommonErrorType;

import java.util.HashMap;
import java.util.Map;

public class JsCallbackHelper {
    public static Map<String, Object> wrapData(Object data) {
        Map<String, Object> ret = new HashMap<>();
        ret.put("data", data);
        return ret;
    }

    public static Map<String, Object> wrapError(WindVaneJsCallBackCommonErrorType errorType) {
        Map<String, Object> map = new HashMap<>();
        // A null error type yields an empty map, which still serializes to {}.
        if (errorType != null) {
            map.put("error", errorType.error);
        }
        return map;
    }

    public static void sendSuccess(WVCallBackContext context) {
        // A null map makes the success answer carry no payload.
        sendMap(null, context);
    }

    public static void sendResult(Object data, WVCallBackContext context) {
        sendMap(wrapData(data), context);
    }

    public static void sendError(WindVaneJsCallBackCommonErrorType errorType, WVCallBackContext context) {
        sendMapResult(wrapError(errorType), context, false);
    }

    public static void sendMap(Map map, WVCallBackContext context) {
        sendMapResult(map, context, true);
    }

    private static void sendMapResult(Map map, WVCallBackContext context, boolean success) {
        if (context != null) {
            if (map == null) {
                if (success) {
                    context.success();
                } else {
                    context.error();
                }
            } else {
                try {
                    String result = JSON.toJSONString(map);
                    if (success) {
                        context.success(result);
                    } else {
                        context.error(result);
                    }
                } catch (Exception e) {
                    // If serialization throws, the page receives a fixed exception error payload
                    // instead, even when success was requested.
                    context.error(JSON.toJSONString(JsCallbackHelper.wrapError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP)));
                }
            }
        }
    }
}
