package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * The answer the add-to-home bridge gives a mini app when it cannot show its layer: the error code
 * and message, how to show the message, and its description (the fields the app's add-to-home
 * callbacks carry).
 */
public class Add2HomeResponseBuilder {

    public static JSONObject buildResponse(String errorCode, String errorMsg, String showMsgType, String errorDesc) {
        JSONObject response = new JSONObject();
        response.put("success", false);
        response.put("errorCode", errorCode);
        response.put("errorMsg", errorMsg);
        response.put("showMsgType", showMsgType);
        response.put("errorDesc", errorDesc);
        return response;
    }
}
