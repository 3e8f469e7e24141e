package unnamed;

import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.webkit.WebView;

import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;

/**
 * The web container activity's chrome client: hands each page title that loads to the title
 * listener the activity sets.
 */
public class BaseWVWebChromeClient extends WVWebChromeClient {

    /** Hears the title of the page being loaded. */
    public interface OnLoadingPageTitleListener {
        void getLoadingPageTitle(WebView view, String title);
    }

    private OnLoadingPageTitleListener titleListener;

    public BaseWVWebChromeClient(BaseWebViewActivity activity, WVWebView webView) {
        super(activity);
    }

    public void setTitleListener(OnLoadingPageTitleListener titleListener) {
        this.titleListener = titleListener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (titleListener != null) {
            titleListener.getLoadingPageTitle(view, title);
        }
    }
}
