/* Stand-in for WindVane's call context: a plug-in's answer to one call (success, error, an event
 * to the page) is handed to the callback the host gave, and sent to the page's web view. */
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

public class WVCallBackContext {

    /** Receives what a plug-in answers to one call. */
    public interface ResultCallback {
        void onSuccess(String result);

        void onError(String result);

        void onEvent(String event, String data);
    }

    private final IWVWebView webview;
    private final String token;
    private final String objectName;
    private final String methodName;
    private ResultCallback callback;

    public WVCallBackContext(IWVWebView webview) {
        this(webview, null, null, null);
    }

    public WVCallBackContext(IWVWebView webview, String token, String objectName, String methodName) {
        this.webview = webview;
        this.token = token;
        this.objectName = objectName;
        this.methodName = methodName;
    }

    public void setResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public IWVWebView getWebview() {
        return webview;
    }

    public String getToken() {
        return token;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void success() {
        success(WVResult.RET_SUCCESS);
    }

    public void success(WVResult result) {
        if (result != null) {
            result.setSuccess();
            success(result.toJsonString());
        } else {
            success();
        }
    }

    public void success(String result) {
        if (callback != null) callback.onSuccess(result);
        toPage("onSuccess", result);
    }

    public void error() {
        error(WVResult.RET_FAIL);
    }

    public void error(WVResult result) {
        error(result == null ? WVResult.RET_FAIL.toJsonString() : result.toJsonString());
    }

    public void error(String result) {
        if (callback != null) callback.onError(result);
        toPage("onFailure", result);
    }

    public void fireEvent(String event, String data) {
        if (callback != null) callback.onEvent(event, data);
        fireEvent(webview, event, data);
    }

    public void fireEvent(String event) {
        fireEvent(event, "{}");
    }

    public static void fireEvent(IWVWebView webview, String event, String data) {
        if (webview != null) {
            webview.evaluateJavascript("window.WindVane && window.WindVane.fireEvent(" + quote(event) + "," + quote(data) + ");");
        }
    }

    private void toPage(String function, String result) {
        if (webview != null && token != null) {
            webview.evaluateJavascript("window.WindVane && window.WindVane." + function + "(" + quote(token) + "," + quote(result) + ");");
        }
    }

    private static String quote(String s) {
        return org.json.JSONObject.quote(s == null ? "" : s);
    }
}
