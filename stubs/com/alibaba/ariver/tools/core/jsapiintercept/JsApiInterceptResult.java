/* Stand-in for the mini-app dev tools' interception outcome: whether a JS API call was taken over,
 * and the answer given instead. */
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.fastjson.JSONObject;

public class JsApiInterceptResult {

    private final boolean intercepted;
    private final JSONObject result;

    public JsApiInterceptResult(boolean intercepted, JSONObject result) {
        this.intercepted = intercepted;
        this.result = result;
    }

    public boolean isIntercepted() {
        return intercepted;
    }

    public JSONObject getResult() {
        return result;
    }
}
