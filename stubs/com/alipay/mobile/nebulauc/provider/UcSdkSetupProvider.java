/* Stand-in for the mini-app kernel (a host program): the app's set-up of the UC web core. */
package com.alipay.mobile.nebulauc.provider;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.nebulauc.impl.UCWebView;

public interface UcSdkSetupProvider {

    interface UcSdkSetupCallback {
        void onSuccess(String result);

        void onFail(String reason);
    }

    String getCoreZipFilePath(Context context);

    boolean init(boolean force, Bundle params, UcSdkSetupCallback callback);

    void onCoreInited();

    void onWebViewCreateException(Throwable th);

    void onWebViewCreated(Context context, UCWebView webView);

    void onWebViewInit(Context context, UCWebView webView);
}
