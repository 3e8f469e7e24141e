// Stand-in for the account SDK's app settings (com.taobao.login4android): the switches the app sets
// for its login; the SDK's data provider unless the app hands another.
package com.taobao.login4android.login;

import com.ali.user.mobile.app.dataprovider.IDataProvider;

public class DefaultTaobaoAppProvider implements IDataProvider {
    protected boolean needSsoLogin;
    protected boolean needSsoV2Login;
    protected boolean needSsoV2LoginUI;
    protected boolean needWindVaneInit;

    @Override
    public void setNeedSsoLogin(boolean needSsoLogin) {
        this.needSsoLogin = needSsoLogin;
    }
}
