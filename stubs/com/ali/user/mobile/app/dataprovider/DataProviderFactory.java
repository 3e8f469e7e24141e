// Stand-in for the account SDK's data provider holder (com.ali.user): one provider of login
// settings for the whole app.
package com.ali.user.mobile.app.dataprovider;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

public class DataProviderFactory {
    private static final IDataProvider sDataProvider = new DefaultTaobaoAppProvider();

    public static IDataProvider getDataProvider() {
        return sDataProvider;
    }
}
