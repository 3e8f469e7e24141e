/* Stand-in for the mini-app dev tools' JS API interceptor type: the API names it watches and what it
 * does with a call. */
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;

import java.util.List;

public interface JsApiInterceptor {
    List<String> getJsApiNames();

    JsApiInterceptResult interceptJsApiCall(NativeCallContext context);
}
