package unnamed;

import com.milavan.wireless.common.bean.JsResponseData;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

/**
 * The answer of a JS call (JsResponseData): whether it worked, its error code and data; also
 * parsed from the JSON that the script returns.
 */
public class JsResponse extends JsResponseData {

    public JsResponse() {
    }

    public JsResponse(boolean success, JsResponseCodeType codeType) {
        this.success = success;
        this.errorCode = codeType.getCodeType();
    }

    /** An answer with nothing in it: not a success, code 0, no data. */
    public static JsResponse empty() {
        return new JsResponse();
    }
}
