/* Stand-in for WindVane's web view: Android's WebView that plug-ins see as IWVWebView; its chrome
 * client hands the page's "hybrid://" prompts to the JS bridge; the page's activity results and
 * its destroy go to the plug-ins the bridge made for it. */
package android.taobao.windvane.webview;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginEntryManager;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class WVWebView extends WebView implements IWVWebView {

    private boolean destroyed;
    private WVUIModel wvUIModel;

    public WVWebView(Context context) {
        super(context);
        init();
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WVWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        WVStandardEventCenter.addPage(this);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WVWebViewClient(getContext()));
        setWebChromeClient(new WVWebChromeClient(getContext()));
    }

    /** The error page and loading view laid over this web view. */
    public WVUIModel getWvUIModel() {
        if (wvUIModel == null) {
            wvUIModel = new WVUIModel(getContext(), this);
        }
        return wvUIModel;
    }

    @Override
    public String getCurrentUrl() {
        return getUrl();
    }

    @Override
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    @Override
    public void fireEvent(String event, String data) {
        WVCallBackContext.fireEvent(this, event, data);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isDestroied() {
        return destroyed;
    }

    /** The page's activity result, handed to the plug-ins this web view made. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WVPluginEntryManager entries = WVPluginEntryManager.peek(this);
        if (entries != null) entries.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void destroy() {
        destroyed = true;
        WVPluginEntryManager.onDestroy(this);
        super.destroy();
    }
}
