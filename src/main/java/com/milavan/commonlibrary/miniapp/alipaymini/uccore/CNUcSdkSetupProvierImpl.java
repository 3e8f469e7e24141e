/*
 * Acts as the Nebula UC setup provider but does no setup of its own: it reports success only when
 * WindVaneSDK is already initialized, offers no core archive path, and leaves every web view
 * lifecycle hook empty.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.uccore;

import android.content.Context;
import android.os.Bundle;
import android.taobao.windvane.WindVaneSDK;

import com.alipay.mobile.nebulauc.impl.UCWebView;
import com.alipay.mobile.nebulauc.provider.UcSdkSetupProvider;

public class CNUcSdkSetupProvierImpl implements UcSdkSetupProvider {
    @Override
    public String getCoreZipFilePath(Context context) {
        return null;
    }

    @Override
    public boolean init(boolean b, Bundle bundle, UcSdkSetupCallback ucSdkSetupCallback) {
        // When WindVane is not yet initialized, the callback is not invoked at all and false is
        // returned; on success the callback receives an empty string.
        boolean initialized = WindVaneSDK.isInitialized();
        if(initialized){
            ucSdkSetupCallback.onSuccess("");
        }
        return initialized;
    }

    @Override
    public void onCoreInited() {

    }


    @Override
    public void onWebViewCreated(Context context, UCWebView ucWebView) {

    }

    @Override
    public void onWebViewInit(Context context, UCWebView ucWebView) {

    }

    @Override
    public void onWebViewCreateException(Throwable throwable) {

    }
}
