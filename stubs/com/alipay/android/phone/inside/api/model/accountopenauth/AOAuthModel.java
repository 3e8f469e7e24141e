/* Stand-in for the wallet inside SDK's account-open authorization request: the authorization URL
 * the wallet is asked to open. */
package com.alipay.android.phone.inside.api.model.accountopenauth;

public class AOAuthModel {
    private String authUrl;

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }
}
