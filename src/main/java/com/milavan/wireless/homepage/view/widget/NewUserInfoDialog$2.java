/*
 * Tracks the page's load progress for the dialog. When the dialog was told to wait, it shows the
 * dialog and reports success once loading reaches 100, provided the page has not failed and the
 * Activity is still alive.
 */
package com.milavan.wireless.homepage.view.widget;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.WebView;

public class NewUserInfoDialog$2 extends WVUCWebChromeClient {
    public static transient volatile IpChange $ipChange;
    public final NewUserInfoDialog dialog;

    public NewUserInfoDialog$2(NewUserInfoDialog newUserInfoDialog, Context context) {
        super(context);
        this.dialog = newUserInfoDialog;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onProgressChanged(webView, newProgress);
            // Stored before the show check so that NewUserInfoDialog.show, which also tests
            // progress == 100, lets the call through.
            NewUserInfoDialog.setProgress(this.dialog, newProgress);
            Log.i(NewUserInfoDialog.getLogTag(this.dialog), "load progess is " + newProgress);
            // Example: waitProgress is true, an earlier error set loadSuccess to false, and
            // progress reaches 100. Nothing is shown and no success is reported. The isShowing
            // test keeps repeated 100 callbacks from showing and reporting twice.
            if (NewUserInfoDialog.isWaitProgress(this.dialog) && newProgress == 100 && mContext != null && !((Activity) mContext).isFinishing() && NewUserInfoDialog.isLoadSuccess(this.dialog) && !this.dialog.isShowing()) {
                this.dialog.show();
                if (NewUserInfoDialog.getLoadResultListener(this.dialog) != null) {
                    NewUserInfoDialog.getLoadResultListener(this.dialog).success();
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a4349918", new Object[]{this, webView, new Integer(newProgress)});
    }
}
