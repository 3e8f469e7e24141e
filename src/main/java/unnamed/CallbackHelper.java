package unnamed;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.hybrid.model.common.WindVaneJsCallBackCommonErrorType;

/**
 * The hybrid services' name for JsCallbackHelper: the same success and errors sent to the page.
 */
public class CallbackHelper extends JsCallbackHelper {

    public static void callSuccess(WVCallBackContext context) {
        sendSuccess(context);
    }

    public static void callError(WindVaneJsCallBackCommonErrorType errorType, WVCallBackContext context) {
        sendError(errorType, context);
    }
}
