/*
 * Web view client that shows the hosting fragment's loading dialog while a page loads and hides it
 * on finish, error, SSL error or a six-second timeout. URL loads go first to an optional page
 * listener; then sms: links open the messaging app, login hosts register a login callback instead
 * of loading, and unparseable URLs are offered to other apps. Every callback reaches the listener
 * before the fragment is updated.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;

import com.milavan.commonlibrary.R;
import com.milavan.commonlibrary.base.windvane.LoginUrlInterceptHandler;
import com.milavan.wireless.mvp.activities.base.BaseNewUCWebviewFragment;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;

import java.net.URI;
import java.net.URISyntaxException;

public class UcWebViewClient extends WVUCWebViewClient {

    /**
     * Milliseconds, 6 * 1000 = 6000; after this the dialog is hidden even if no finish or error
     * callback has arrived.
     */
    protected static long URL_LOADING_TIMEOUT_VALUE = 6 * 1000;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so that thread must
     * have one.
     */
    private Handler mHandler = new Handler();
    /**
     * One shared instance, so removeCallbacks in the finish and error paths cancels every pending
     * post of it.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            fragment.hideDialog();
        }
    };
    private BaseNewUCWebviewFragment fragment;
    private LoginUrlInterceptHandler loginUrlInterceptHandler;
    private UcPageListener listener;

    /**
     * The fragment must already be attached, because its activity is passed to the superclass and
     * to the login handler.
     */
    public UcWebViewClient(BaseNewUCWebviewFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
        loginUrlInterceptHandler = new LoginUrlInterceptHandler(fragment.getActivity());
    }

    public void setPageListener(UcPageListener listener) {
        this.listener = listener;
    }

    /**
     * Checks run in a fixed order: listener, then sms:, then login host; returns true when handled
     * here. An empty or null URL, and any URL no branch claims, goes to the superclass.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                boolean isIntercepted = false;
                if (listener != null) {
                    isIntercepted = listener.shouldOverrideUrlLoading2(view, url);
                    if (isIntercepted) {
                        return isIntercepted;
                    }
                }
                // startsWith makes indexOf return 0, so the number is everything after the
                // four-character prefix: sms:12345 becomes smsto:12345.
                if (url.startsWith("sms:")) {
                    String smsNum = url.substring(url.indexOf("sms:") + "sms:".length());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:"
                            + smsNum));
                    fragment.getActivity().startActivity(intent);
                    return true;
                }
                // Throws URISyntaxException for strings that java.net.URI rejects, such as ones
                // containing a space; an opaque URI like mailto:x has a null host.
                URI uri = new URI(url);
                if (LoginUrlChecker.isLoginUrl(uri.getHost())) {
                    // The login URL is not loaded; its outcome reaches the fragment through
                    // loginSuccess or loginFailure.
                    loginUrlInterceptHandler.registerLoginCallBack(new LoginUrlInterceptHandler.LoginCallBack() {

                        @Override
                        public void onSuccess() {
                            fragment.loginSuccess();
                        }

                        @Override
                        public void onFailture() {
                            fragment.loginFailure();
                        }
                    });
                    return true;
                }
            } catch (URISyntaxException e) {
                // The unparseable URL is offered to any app that can view it, in a new task kept
                // out of recents; the method then still falls through to the superclass.
                e.printStackTrace();
                try {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent2.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    fragment.getActivity().startActivity(intent2);
                } catch (Exception excetion) {
                    excetion.printStackTrace();
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageStarted(view, url, favicon);
        }
        // Each page start posts another timeout; removeCallbacks later drops all pending posts of
        // the runnable at once.
        fragment.showDialog();
        mHandler.postDelayed(mTimeoutRunnable, URL_LOADING_TIMEOUT_VALUE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (listener != null) {
            listener.onReceivedError(view, errorCode, description, failingUrl);
        }
        // The error view is loaded first; for -10 the activity is then finished once the URL is
        // handed off.
        fragment.hideDialog();
        fragment.loadErrorView();
        // unsupported URL scheme: hand the URL to another app
        if (-10 == errorCode) {
            try {
                Intent tempIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
                tempIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                tempIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                fragment.getActivity().startActivity(tempIntent);
                fragment.getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
        String tempTitle = view.getTitle();
        if (!TextUtils.isEmpty(tempTitle) && !url.equals(tempTitle)) {
            fragment.updateTitle(tempTitle);
        } else {
            fragment.updateTitle(mContext.getResources().getString(R.string.app_name));
        }
        mHandler.removeCallbacks(mTimeoutRunnable);
        fragment.hideDialog();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Only the dialog and the pending timeout are cleared; the error view is not loaded for
        // SSL errors.
        super.onReceivedSslError(view, handler, error);
        if (listener != null) {
            listener.onReceivedSslError(view, handler, error);
        }
        fragment.hideDialog();
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    /**
     * Receives each callback before the client acts; returning true from shouldOverrideUrlLoading2
     * skips all of the client's own URL handling.
     */
    public static interface UcPageListener {

        public boolean shouldOverrideUrlLoading2(WebView view, String url);

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        public void onPageStarted(WebView view, String url, Bitmap favicon);

        public void onPageFinished(WebView view, String url);
    }

}
