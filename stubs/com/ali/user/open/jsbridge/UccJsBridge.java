// Stand-in for the account-link SDK's web bridge (com.ali.user.open.jsbridge): the bridge through
// which linked-account pages ask for the SDK's data; here it only records that the app installed the
// SDK's data provider once the SDK started.
package com.ali.user.open.jsbridge;

public class UccJsBridge {
    private static final UccJsBridge INSTANCE = new UccJsBridge();
    private volatile boolean dataProviderSet;

    public static UccJsBridge getInstance() {
        return INSTANCE;
    }

    public void setUccDataProvider() {
        dataProviderSet = true;
    }
}
