/*
 * Declares the contract for an RVTools debugging session, naming DefaultRVToolsManagerImpl through
 * @DefaultImpl. The setup methods return the manager, so bindApp, bindActivity and install can be
 * chained; with the default implementation they should run in that order. Once installed, callers
 * query or toggle enablement, forward operation requests and reach the context, interceptor
 * manager and socket.
 */
package com.alibaba.ariver.tools;

import android.support.v4.app.FragmentActivity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.tools.core.jsapiintercept.RVToolsJsApiInterceptorManager;
import com.alibaba.ariver.tools.message.OperationRequest;

import unnamed.WebSocketWrapper;

@DefaultImpl("com.alibaba.ariver.tools.DefaultRVToolsManagerImpl")
public interface RVToolsManager extends Proxiable {
    RVToolsManager install(StartClientBundle startClientBundle);
    RVToolsManager bindApp(App app);
    RVToolsManager bindActivity(FragmentActivity activity);
    App getBindApp();
    FragmentActivity getBindActivity();
    void uninstall();
    boolean isEnableRVTools();
    void enableRVTools(boolean enable);
    void dispatchOperationMessage(OperationRequest operationRequest);
    void dispatchOperationMessage(OperationRequest operationRequest, long delayTimeInMills);
    RVToolsContext getContext();
    RVToolsJsApiInterceptorManager getJsApiInterceptorManager();
    WebSocketWrapper getWebSocketWrapper();

    /** The id of the app the tools are bound to (null before bindApp). */
    default String getCurrentAppId() {
        // Read from the bound app rather than the context, so it works before install has run.
        App app = getBindApp();
        return app != null ? app.getAppId() : null;
    }
}
