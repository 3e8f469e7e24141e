/*
 * Sets up a debugging session between a running app and a PC server over a WebSocket. Callers bind
 * the app and activity before install, since install passes mApp on and shows toasts through the
 * activity reference. install hooks JS API interception, records the launch in an RVToolsContext,
 * connects synchronously, starts the server config manager and performs a handshake that yields
 * the device id and a MessageDispatcher. Operation messages reach that dispatcher only once it
 * exists and the tools are enabled; uninstall tears the pieces down.
 */
package com.alibaba.ariver.tools;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.core.jsapiintercept.RVToolsJsApiInterceptorManager;
import com.alibaba.ariver.tools.core.jsapiintercept.RVToolsJsApiInterceptorManagerImpl;
import com.alibaba.ariver.tools.message.HandshakeRequest;
import com.alibaba.ariver.tools.message.HandshakeResponse;
import com.alibaba.ariver.tools.message.OperationRequest;

import java.io.IOException;
import java.lang.ref.WeakReference;

import unnamed.RVToolsAppExtension;
import unnamed.RVToolsServerConfigManagerImpl;
import unnamed.SyncMessageSender;
import unnamed.WebSocketWrapper;

public class DefaultRVToolsManagerImpl implements RVToolsManager {

    /**
     * Weak so the manager does not keep the activity alive; get() can return null once it is
     * collected.
     */
    private WeakReference<FragmentActivity> activityRef;
    private RVToolsContext context;
    private WebSocketWrapper webSocketWrapper;
    private MessageDispatcher messageDispatcher;
    private RVToolsServerConfigManagerImpl serverConfigManager;

    private RVToolsJsApiInterceptorManager jsApiInterceptorManager;

    private App mApp;

    private RVToolsConfig config;

    @Override
    public RVToolsManager install(StartClientBundle startClientBundle) {
        RVLogger.d("RVTools:RVToolsManager", "begin install");
        jsApiInterceptorManager = new RVToolsJsApiInterceptorManagerImpl();
        jsApiInterceptorManager.install(mApp);

        context = new RVToolsContext();
        context.setStartClientBundle(startClientBundle);
        context.setApp(mApp);

        // A missing key yields null from Bundle.getString, and that null goes straight to
        // connectSync.
        String webSocketUrl = startClientBundle.startParams.getString("webSocketUrl");

        context.setWebSocketUrl(webSocketUrl);
        webSocketWrapper = new WebSocketWrapper(context.getAppId());

        // On an IOException the registered RVToolsConfig decides between throwing and returning
        // early; returning early leaves messageDispatcher null, so later dispatches are ignored.
        try {
            webSocketWrapper.connectSync(webSocketUrl, null);
        } catch (IOException e) {
            Toast.makeText(activityRef.get(), "连接PC服务端失败", Toast.LENGTH_LONG).show();
            if (RVProxy.get(RVToolsConfig.class).rethrowWhenInitFailed()) {
                throw new RVToolsException("connectSync websocket failed", e);
            } else {
                RVLogger.e("RVTools:RVToolsManager", e.getMessage(), e);
                return this;
            }

        }

        RVLogger.d("RVTools:RVToolsManager", "connectSync finish");

        // The socket state is checked again after connectSync returns; with rethrow off, a closed
        // socket falls through to return this with no dispatcher or server config manager.
        if (!webSocketWrapper.isConnected()) {
            Toast.makeText(activityRef.get(), "连接PC服务端失败", Toast.LENGTH_LONG).show();
            if (RVProxy.get(RVToolsConfig.class).rethrowWhenInitFailed()) {
                throw new RVToolsException("connectSync websocket failed");
            }
        } else {
            RVLogger.d("RVTools:RVToolsManager", "init RVToolsServerConfigManagerImpl");
            serverConfigManager = new RVToolsServerConfigManagerImpl();
            serverConfigManager.install();
            // Sends the handshake and waits, passing 5000L as the wait limit; a null reply counts
            // as a failed handshake.
            HandshakeResponse handshakeResponse = SyncMessageSender.sendAndWait(webSocketWrapper, new HandshakeRequest(context.getAppId()), 5000L);
            if (handshakeResponse == null) {
                Toast.makeText(activityRef.get(), "握手失败", Toast.LENGTH_LONG).show();
                if (RVProxy.get(RVToolsConfig.class).rethrowWhenInitFailed()) {
                    throw new RVToolsException("handshakeResponse == null");
                }
            } else {
                // config is assigned only after a successful handshake, so isEnableRVTools and
                // enableRVTools require install to have reached this point.
                config = RVProxy.get(RVToolsConfig.class);
                // With DefaultRVToolsConfigImpl this sets the explicit flag, so isEnable returns
                // true whatever the launch scene.
                config.enableRVTool(true);
                context.setDeviceId(handshakeResponse.getDeviceId());
                RVLogger.d("RVTools:RVToolsManager", "devices id: " + handshakeResponse.getDeviceId());
                messageDispatcher = new MessageDispatcher(webSocketWrapper);

                RVLogger.d("RVTools:RVToolsManager", "install finished");

            }
        }
        return this;
    }

    @Override
    public RVToolsManager bindApp(App app) {
        mApp = app;
        // Registers RVToolsAppExtension for the App type in this app's own extension registry.
        mApp.getExtensionManager().getExtensionRegistry().register(RVToolsAppExtension.class, App.class);
        return this;
    }

    @Override
    public RVToolsManager bindActivity(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        return this;
    }

    @Override
    public App getBindApp() {
        return mApp;
    }

    @Override
    public FragmentActivity getBindActivity() {
        return activityRef.get();
    }

    @Override
    public void uninstall() {
        // Interceptor and socket are created whenever install runs, while dispatcher and server
        // config manager can be absent after a failed connect or handshake, hence the null checks
        // only on those two.
        jsApiInterceptorManager.uninstall();
        webSocketWrapper.disconnect();
        if (messageDispatcher != null) {
            messageDispatcher.quit();
        }
        if (serverConfigManager != null) {
            serverConfigManager.uninstall();
        }
    }

    @Override
    public boolean isEnableRVTools() {
        // Passes the original launch parameters, so the debug or trial scene check uses the same
        // Bundle that install received.
        return config.isEnable(context.getStartClientBundle().startParams);
    }

    @Override
    public void enableRVTools(boolean enable) {
        config.enableRVTool(enable);
    }

    @Override
    public void dispatchOperationMessage(OperationRequest operationRequest) {
        // Drops the request without notice when install did not finish or the tools are disabled.
        if (messageDispatcher != null && isEnableRVTools()) {
            messageDispatcher.dispatch(operationRequest);
        }
    }

    @Override
    public void dispatchOperationMessage(OperationRequest operationRequest, long delayTimeInMills) {
        // Uses the same gate as the immediate variant and hands the delay to the dispatcher
        // unchanged.
        if (messageDispatcher != null && isEnableRVTools()) {
            messageDispatcher.dispatchDelayed(operationRequest, delayTimeInMills);
        }
    }

    @Override
    public RVToolsContext getContext() {
        return context;
    }

    @Override
    public RVToolsJsApiInterceptorManager getJsApiInterceptorManager() {
        return jsApiInterceptorManager;
    }

    @Override
    public WebSocketWrapper getWebSocketWrapper() {
        return webSocketWrapper;
    }
}
