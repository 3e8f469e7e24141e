/*
 * Web view client for the platform WebView that ties a fragment's loading dialog to the page
 * lifecycle. The dialog appears on page start and goes away on finish, on a load or SSL error, or
 * six seconds later. Before a URL loads, an optional listener may claim it; otherwise sms: links
 * go to messaging, login hosts register a login callback, and URLs java.net.URI cannot parse are
 * sent to other apps. The page title is copied into the fragment only when the fragment's
 * isAutoTitle is set.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.milavan.commonlibrary.R;
import com.milavan.commonlibrary.base.windvane.LoginUrlInterceptHandler;
import com.milavan.wireless.mvp.activities.base.BaseNewWebviewFragment;

import java.net.URI;
import java.net.URISyntaxException;

public class WvWebViewClient extends WVWebViewClient {

    /**
     * 6 * 1000 = 6000 ms from page start until the timeout runnable hides the dialog.
     */
    protected static long URL_LOADING_TIMEOUT_VALUE = 6 * 1000;
    /**
     * Bound to the looper of the thread that builds the client, so construction needs a looper
     * thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Kept as a single field so the same instance can be posted and later removed.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            fragment.hideDialog();
        }
    };
    private BaseNewWebviewFragment fragment;
    private LoginUrlInterceptHandler loginUrlInterceptHandler;
    private WvPageListener listener;

    /**
     * getActivity() must be non-null at this point: both the superclass and the login handler
     * receive it.
     */
    public WvWebViewClient(BaseNewWebviewFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
        loginUrlInterceptHandler = new LoginUrlInterceptHandler(fragment.getActivity());
    }

    public void setPageListener(WvPageListener listener) {
        this.listener = listener;
    }

    /**
     * Order is listener, sms:, login host; true means handled here. Null or empty URLs and
     * unclaimed URLs get the superclass result.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {

                boolean isIntercepted = false;
                if (listener != null) {
                    isIntercepted = listener.onShouldOverrideUrlLoading(view, url);
                    if (isIntercepted) {
                        return isIntercepted;
                    }
                }
                // The prefix sits at index 0, so substring starts at 4: sms:5551234 becomes
                // smsto:5551234.
                if (url.startsWith("sms:")) {
                    String smsNum = url.substring(url.indexOf("sms:") + "sms:".length());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:"
                            + smsNum));
                    fragment.getActivity().startActivity(intent);
                    return true;
                }
                // Malformed input such as a URL with a space raises URISyntaxException; a URI
                // without authority yields a null host.
                URI uri = new URI(url);
                if (LoginUrlChecker.isLoginUrl(uri.getHost())) {
                    // Instead of loading the login page, the client registers a callback that
                    // reports to the fragment's loginSuccess or loginFailure.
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
                // Only URISyntaxException lands here; the URL is sent to another app in a new task
                // excluded from recents, and the method still returns the superclass result.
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
        fragment.showDialog();
        // Every page start adds one more pending timeout; removeCallbacks later drops all of them
        // in a single call.
        mHandler.postDelayed(mTimeoutRunnable, URL_LOADING_TIMEOUT_VALUE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (listener != null) {
            listener.onReceivedError(view, errorCode, description, failingUrl);
        }
        fragment.hideDialog();
        // For -10 the error view is shown and then the activity is finished right after the URL is
        // passed on.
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
        if (fragment.isAutoTitle) {
            String tempTitle = view.getTitle();
            if (!TextUtils.isEmpty(tempTitle) && !url.equals(tempTitle)) {
                fragment.updateTitle(tempTitle);
            } else {
                fragment.updateTitle(mContext.getResources().getString(R.string.app_name));
            }
        }
        mHandler.removeCallbacks(mTimeoutRunnable);
        fragment.hideDialog();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Clears only the dialog and the pending timeout; no error view is loaded.
        super.onReceivedSslError(view, handler, error);
        if (listener != null) {
            listener.onReceivedSslError(view, handler, error);
        }
        fragment.hideDialog();
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    /**
     * onShouldOverrideUrlLoading returning true ends URL handling before the sms:, login and parse
     * checks run.
     */
    public static interface WvPageListener {
        public boolean onShouldOverrideUrlLoading(WebView view, String url);

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl);

        public void onPageStarted(WebView view, String url, Bitmap favicon);

        public void onPageFinished(WebView view, String url);
    }

}
