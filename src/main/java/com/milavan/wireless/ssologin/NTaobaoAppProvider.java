/*
 * Configures the default Taobao login provider for SSO v2 login with its UI, without WindVane
 * setup or the older SSO login.
 */
package com.milavan.wireless.ssologin;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

public class NTaobaoAppProvider extends DefaultTaobaoAppProvider {
    public NTaobaoAppProvider() {
        this.needWindVaneInit = false;
        this.needSsoV2Login = true;
        this.needSsoV2LoginUI = true;
        this.needSsoLogin = false;
    }
}
