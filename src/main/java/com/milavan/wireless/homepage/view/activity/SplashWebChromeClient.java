/*
 * Logs console messages from a WebView that uses this client, unless the static IpChange hook is
 * set, in which case the hook handles the call and returns its result.
 */
package com.milavan.wireless.homepage.view.activity;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.android.alibaba.ip.runtime.IpChange;

public class SplashWebChromeClient extends WebChromeClient {
    public static transient volatile IpChange $ipChange;
    private final AdsActivity activity;

    public SplashWebChromeClient(AdsActivity adsActivity) {
        this.activity = adsActivity;
    }

    @Override // android.webkit.WebChromeClient
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        IpChange ipChange = $ipChange;
        // With no hook, the message text is logged under the tag "splash_ads" and the default
        // WebChromeClient handling supplies the return value.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Log.i("splash_ads", "onConsoleMessage=" + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }
        // The method signature string and the receiver plus argument are passed to the hook, and
        // its Boolean result is unboxed as this method's answer.
        return ((Boolean) ipChange.ipc$dispatch("onConsoleMessage.(Landroid/webkit/ConsoleMessage;)Z", new Object[]{this, consoleMessage})).booleanValue();
    }
}
