/*
 * Shows a web page in a full-screen, non-cancelable dialog with a transparent web view and a close
 * button. loadUrl resets progress, stores the delay flag and listener and starts the load. The
 * chrome client records progress, and in delayed mode it shows the dialog itself at 100 and
 * reports success. The web view client reports load and SSL errors to the listener and clears the
 * loading flag, so a later 100 no longer triggers the show.
 */
package com.milavan.wireless.homepage.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.http.SslError;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.hybridinterface.PoplayerLoadResultListener;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;

public class PoplayerInfoDialog extends Dialog {
    private final String TAG;
    private Context context;
    private WVUCWebView mWebView;
    private ImageView mCloseImageView;
    private String mUrl;
    /**
     * True from loadUrl until an error callback clears it; the progress callback only auto-shows
     * the dialog while it is set.
     */
    private boolean loading;
    private int progress;
    /**
     * When true, show() is suppressed until progress reaches 100, and the progress callback shows
     * the dialog instead.
     */
    private boolean delayShow;
    private PoplayerLoadResultListener loadListener;


    public PoplayerInfoDialog(Context context, int theme) {
        super(context, theme);
        TAG = this.getClass().getSimpleName();
        this.context = context;
        // The back key doesn't cancel the dialog; inside it, the close image's dismiss() is the
        // way out.
        setCancelable(false);
        setFullScreenWindow();
        initView();
    }

    /**
     * An empty or null url is ignored and the previous state is kept. Progress goes back to 0 so
     * that, in delayed mode, a show() issued before the new page finishes stays suppressed.
     */
    public void loadUrl(String url, boolean delay, PoplayerLoadResultListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.progress = 0;
        this.delayShow = delay;
        this.loadListener = listener;
        this.loading = true;
        this.mUrl = url;
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void show() {
        // Shows only over a non-finishing Activity; with any other context this is a no-op.
        // Example: loadUrl(url, true, l) then show() at progress 40 returns without showing, and
        // the 100 callback shows it later.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            if(progress != 100 && delayShow){
                return;
            }else{
                super.show();
            }
        }
    }

    private void setFullScreenWindow() {
        Window win = getWindow();
        if (win != null) {
            // Zero decor padding plus MATCH_PARENT in both directions makes the content fill the
            // whole window.
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
        }
    }

    public void initView() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.new_user_info_layout, null));
        mWebView = (WVUCWebView) findViewById(R.id.new_user_webview);
        // Colour 0 and alpha 0 make the web view see-through, so only the page's own content is
        // drawn over what lies behind.
        mWebView.setBackgroundColor(0);
        mWebView.getBackground().setAlpha(0);
        mCloseImageView = (ImageView) findViewById(R.id.close_imageview);
        mWebView.setWebChromeClient(new WVUCWebChromeClient(context) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progress = newProgress;
                Log.i(TAG, "load progess is " + newProgress);
                // mContext is the chrome client's own context, cast to Activity here. The
                // isShowing check keeps an already shown dialog from being shown again, and
                // success is reported only on this delayed path.
                if (delayShow && newProgress == 100 && mContext != null &&
                        !((Activity) mContext).isFinishing() && loading && !PoplayerInfoDialog.this.isShowing()) {
                    PoplayerInfoDialog.this.show();
                    if(loadListener != null){
                        loadListener.success();
                    }
                }
            }
        });
        mWebView.setWebViewClient(new WVUCWebViewClient(context) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        // Each non-empty navigation URL is also handed to the app Router; a
                        // routing exception is printed and the decision still falls through to the
                        // parent client.
                        Router.from(context).toUri(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Clearing loading stops the progress callback from auto-showing a page whose load
                // failed.
                loading = false;
                Log.i(TAG, "onReceivedError, description " + description);
                if(loadListener != null){
                    loadListener.error(description);
                }
            }

            @Override
            public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError error) {
                super.onReceivedSslError(webview, sslerrorhandler, error);
                loading = false;
                Log.i(TAG, "onReceivedSslError , " + error.toString());
                if(loadListener != null){
                    loadListener.error(error.toString());
                }
            }
        });
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
