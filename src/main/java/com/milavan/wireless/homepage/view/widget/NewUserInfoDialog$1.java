/*
 * Routes every non-empty URL the dialog's web page tries to open through the app's Router, using
 * the dialog's context, then lets the base WindVane client decide whether loading goes on.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.uc.webview.export.WebView;

public class NewUserInfoDialog$1 extends WVUCWebViewClient {
    public static transient volatile IpChange $ipChange;
    public final NewUserInfoDialog dialog;

    public NewUserInfoDialog$1(NewUserInfoDialog newUserInfoDialog, Context context) {
        super(context);
        this.dialog = newUserInfoDialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // When a $ipChange object is set, the whole call goes to its ipc$dispatch and its Boolean
        // result is returned; the body below does not run.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("dacf25f5", new Object[]{this, webView, url})).booleanValue();
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                // A routing failure is only printed, so the call still reaches the base client
                // below.
                Router.from(NewUserInfoDialog.getDialogContext(this.dialog)).toUri(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
