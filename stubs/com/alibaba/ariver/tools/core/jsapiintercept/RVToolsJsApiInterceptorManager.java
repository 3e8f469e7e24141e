/* Stand-in for the mini-app dev tools' interceptor registry type. */
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;

public interface RVToolsJsApiInterceptorManager {
    void install(App app);

    void uninstall();

    boolean canInterceptJsApiCall(NativeCallContext context);

    JsApiInterceptResult interceptJsApiCall(NativeCallContext context);

    void registerJsApiInterceptor(JsApiInterceptor interceptor);

    void unregisterJsApiInterceptor(JsApiInterceptor interceptor);
}
