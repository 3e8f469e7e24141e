/* Stand-in for the Alipay inside SDK's request to open a mini app: keeps its values. */
package com.alipay.android.phone.inside.api.model.tinyapp;

import java.util.HashMap;
import java.util.Map;

public class TinyAppJumpModel {
    private boolean openAuthLogin;
    private String appId;
    private String alipayUserId;
    private String authToken;
    private final Map<String, String> extras = new HashMap<String, String>();

    public void setOpenAuthLogin(boolean openAuthLogin) {
        this.openAuthLogin = openAuthLogin;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void putKV(String key, String value) {
        extras.put(key, value);
    }
}
