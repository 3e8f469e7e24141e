package unnamed;

import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

/**
 * The script's immediate answer to a module call; the empty one when the call did not reach it.
 */
public class CallResult extends JsResponse {

    public CallResult() {
    }

    public CallResult(boolean success, JsResponseCodeType codeType) {
        super(success, codeType);
    }

    public static CallResult empty() {
        return new CallResult();
    }
}
