/*
 * This is the web client that ends up installed on the dialog's WebView. It keeps the URL routing
 * inherited from NewUserInfoDialog$1 and adds failure handling. A general load error and an SSL
 * error both mark the dialog's load as failed and pass a message to the result listener, if one is
 * set.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.net.http.SslError;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;

public class NewUserInfoDialog$3 extends NewUserInfoDialog$1 {
    public static transient volatile IpChange $ipChange;
    /**
     * This field is separate from the dialog field of the parent class, though the constructor
     * sets both to the same dialog.
     */
    public final NewUserInfoDialog dialog;

    public NewUserInfoDialog$3(NewUserInfoDialog newUserInfoDialog, Context context) {
        super(newUserInfoDialog, context);
        this.dialog = newUserInfoDialog;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Clearing loadSuccess stops NewUserInfoDialog$2 from showing the dialog when progress
            // later reaches 100.
            NewUserInfoDialog.setLoadSuccess(this.dialog, false);
            Log.i(NewUserInfoDialog.getLogTag(this.dialog), "onReceivedError, description " + description);
            if (NewUserInfoDialog.getLoadResultListener(this.dialog) != null) {
                NewUserInfoDialog.getLoadResultListener(this.dialog).error(description);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("51deb74c", new Object[]{this, webView, new Integer(errorCode), description, failingUrl});
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            NewUserInfoDialog.setLoadSuccess(this.dialog, false);
            // The SslError's toString text is logged and also passed to the listener's error
            // callback as the failure description.
            Log.i(NewUserInfoDialog.getLogTag(this.dialog), "onReceivedSslError , " + sslError.toString());
            if (NewUserInfoDialog.getLoadResultListener(this.dialog) != null) {
                NewUserInfoDialog.getLoadResultListener(this.dialog).error(sslError.toString());
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b4c02f82", new Object[]{this, webView, sslErrorHandler, sslError});
    }
}
