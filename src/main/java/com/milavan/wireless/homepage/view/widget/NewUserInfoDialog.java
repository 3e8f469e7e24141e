/*
 * Builds a full-screen, non-cancelable dialog whose content is a transparent WebView plus a close
 * button. loadPage resets the load state and starts loading. The WebView's helper clients then
 * update progress and loadSuccess through the static accessors. When waiting was requested, they
 * call show and the result listener once the page finishes. show refuses to open while waiting for
 * a page below 100, or once the Activity is finishing.
 */
package com.milavan.wireless.homepage.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.hybrid.hybridinterface.PoplayerLoadResultListener;

/**
 * 新人弹窗，通过 WebView 加载页面
 */

@TryCatchMonitor(moduleName = "Other")
public class NewUserInfoDialog extends Dialog {

    private final String TAG = getClass().getSimpleName();

    private Context context;

    private String mUrl;

    private WVUCWebView mWebView;

    private ImageView mCloseImageView;

    private int progress;

    private boolean waitProgress;

    private PoplayerLoadResultListener loadResultListener;

    private boolean loadSuccess;

    /**
     * These static accessors let the separate NewUserInfoDialog$ helper classes reach the private
     * state; each setter returns the value it stored.
     */
    public static int setProgress(NewUserInfoDialog dialog, int progress) {
        dialog.progress = progress;
        return progress;
    }

    public static Context getDialogContext(NewUserInfoDialog dialog) {
        return dialog.context;
    }

    public static boolean setLoadSuccess(NewUserInfoDialog dialog, boolean loadSuccess) {
        dialog.loadSuccess = loadSuccess;
        return loadSuccess;
    }

    public static String getLogTag(NewUserInfoDialog dialog) {
        return dialog.TAG;
    }

    public static boolean isWaitProgress(NewUserInfoDialog dialog) {
        return dialog.waitProgress;
    }

    public static boolean isLoadSuccess(NewUserInfoDialog dialog) {
        return dialog.loadSuccess;
    }

    public static PoplayerLoadResultListener getLoadResultListener(NewUserInfoDialog dialog) {
        return dialog.loadResultListener;
    }

    public NewUserInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.setCancelable(false);
        setupFullScreenWindow();
        initView();
    }

    /**
     * An empty or null url returns at once and leaves the previous listener and state untouched.
     * Progress is reset to 0 and loadSuccess to true before loading. This way a 100 or an error
     * left from an earlier page can neither let the new page show early nor block it.
     */
    public void loadPage(String url, boolean waitProgress, PoplayerLoadResultListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        progress = 0;
        this.waitProgress = waitProgress;
        this.loadResultListener = listener;

        loadSuccess = true;
        mUrl = url;
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void show() {
        if (context != null && context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                // Example: with waitProgress true and progress at 60, the call is ignored, and
                // NewUserInfoDialog$2 calls show again at 100. With waitProgress false the dialog
                // opens at any progress.
                if (progress == 100 || !waitProgress) {
                    super.show();
                }
            }
        }
    }

    private void setupFullScreenWindow() {
        Window window = this.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams ll = window.getAttributes();
            ll.width = WindowManager.LayoutParams.MATCH_PARENT;
            ll.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(ll);
        }
    }

    public void initView() {
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.new_user_info_layout, null));
        mWebView = (WVUCWebView) findViewById(R.id.new_user_webview);
        // Color 0x000000 has zero alpha, and the background alpha is also set to 0, so the page
        // renders over whatever lies behind the dialog.
        mWebView.setBackgroundColor(0x000000);
        mWebView.getBackground().setAlpha(0);
        mCloseImageView = (ImageView) findViewById(R.id.close_imageview);

        mWebView.setWebViewClient(new NewUserInfoDialog$1(this, context));
        mWebView.setWebChromeClient(new NewUserInfoDialog$2(this, context));
        // A WebView holds one WebViewClient, so this call replaces the NewUserInfoDialog$1
        // instance; the $3 client inherits its routing.
        mWebView.setWebViewClient(new NewUserInfoDialog$3(this, context));

        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewUserInfoDialog.this.dismiss();
            }
        });
    }

}
