// Stand-in for the account SDK's data provider holder (com.ali.user): one provider of login
// settings for the whole app (the SDK's default until the app hands its own).
package com.ali.user.mobile.app.dataprovider;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

public class DataProviderFactory {
    private static volatile IDataProvider sDataProvider = new DefaultTaobaoAppProvider();

    /** The app hands its own provider; null keeps the current one. */
    public static void setDataProvider(IDataProvider provider) {
        if (provider != null) {
            sDataProvider = provider;
        }
    }

    public static IDataProvider getDataProvider() {
        return sDataProvider;
    }

    /** The application the SDK runs in: the one the login SDK, else the gateway, was started with. */
    public static android.content.Context getApplicationContext() {
        android.content.Context context = com.taobao.login4android.Login.getApplicationContext();
        return context != null ? context : mtopsdk.mtop.global.SDKConfig.getInstance().getGlobalContext();
    }
}
