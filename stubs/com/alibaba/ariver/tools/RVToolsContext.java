/* Stand-in for the mini-app debugging tool's context: what the tool was started with (the start
 * bundle, the tool server's WebSocket URL), the app it debugs and the device id the server gave. */
package com.alibaba.ariver.tools;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;

public class RVToolsContext {

    private StartClientBundle startClientBundle;
    private String webSocketUrl;
    private String deviceId;
    private App app;

    public StartClientBundle getStartClientBundle() {
        return startClientBundle;
    }

    public void setStartClientBundle(StartClientBundle startClientBundle) {
        this.startClientBundle = startClientBundle;
    }

    public Bundle getStartParams() {
        return startClientBundle != null && startClientBundle.startParams != null ? startClientBundle.startParams : new Bundle();
    }

    /** The id of the app started, from the start bundle (else its start parameters). */
    public String getAppId() {
        if (startClientBundle == null) return null;
        if (startClientBundle.appId != null) return startClientBundle.appId;
        return startClientBundle.startParams != null ? startClientBundle.startParams.getString("appId") : null;
    }

    public String getWebSocketUrl() {
        return webSocketUrl;
    }

    public void setWebSocketUrl(String webSocketUrl) {
        this.webSocketUrl = webSocketUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public App getApp() {
        return app;
    }

    public void setApp(App app) {
        this.app = app;
    }
}
