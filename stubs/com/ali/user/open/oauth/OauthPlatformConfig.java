// Stand-in for the account-link SDK's OAuth settings (com.ali.user.open.oauth): keeps each platform's
// credential by platform name ("alipay", ...); no OAuth server is reached here.
package com.ali.user.open.oauth;

import java.util.HashMap;
import java.util.Map;

public class OauthPlatformConfig {
    private static final Map<String, AppCredential> CONFIGS = new HashMap<String, AppCredential>();

    public static synchronized void setOauthConfig(String platform, AppCredential credential) {
        CONFIGS.put(platform, credential);
    }
}
