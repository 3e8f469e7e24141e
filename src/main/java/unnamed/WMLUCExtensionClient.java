package unnamed;

import android.taobao.windvane.extra.uc.WVUCWebView;

import com.uc.webview.export.extension.UCClient;

/**
 * The UC extension client of a mini app's H5 page: tells its listener when the page showed
 * nothing (an empty page, with the core's code). No UC core runs here, so it is never told.
 */
public class WMLUCExtensionClient extends UCClient {

    /** Hears that the page rendered empty. */
    public interface EmptyPageListener {
        void onEmptyPage(String code, Object obj, String extra);
    }

    private final WVUCWebView mWebView;
    private EmptyPageListener mEmptyPageListener;

    public WMLUCExtensionClient(WVUCWebView webView) {
        mWebView = webView;
    }

    public void setEmptyPageListener(EmptyPageListener listener) {
        mEmptyPageListener = listener;
    }

    /** The core found the page empty. */
    public void onEmptyPage(String code, Object obj, String extra) {
        if (mEmptyPageListener != null) {
            mEmptyPageListener.onEmptyPage(code, obj, extra);
        }
    }
}
