/* Stand-in for WindVane's UC web view: the UC web view stand-in (a frame around Android's WebView)
 * that plug-ins see as IWVWebView; the page's activity results and its destroy go to the plug-ins
 * the bridge made for it. */
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.extra.performance2.WVPageTracker;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginEntryManager;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.util.EnvUtil;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVUIModel;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.uc.UCSoSettings;
import com.uc.webview.export.WebView;

public class WVUCWebView extends WebView implements IWVWebView {

    /** The UC core URL for this device, read from UCSoSettings when the class loads ("" when none is set). */
    public static String UC_CORE_URL = ucCoreUrl();

    public WVPageTracker pageTracker = new WVPageTracker();
    private boolean destroyed;
    private boolean statusBarImmersive;
    private WVUIModel wvUIModel;

    public WVUCWebView(Context context) {
        super(context);
        init();
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WVUCWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        WVStandardEventCenter.addPage(this);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WVUCWebViewClient(getContext()));
        setWebChromeClient(new WVUCWebChromeClient(getContext()));
    }

    private static String ucCoreUrl() {
        UCSoSettings settings = UCSoSettings.getInstance();
        boolean is64 = android.os.Process.is64Bit();
        String url = EnvUtil.isAppDebug() ? (is64 ? settings.UC_CORE_URL_DEBUG_64 : settings.UC_CORE_URL_DEBUG_32)
                : (is64 ? settings.UC_CORE_URL_64 : settings.UC_CORE_URL_32);
        return url == null ? "" : url;
    }

    /** No UC core is loaded here; pages run on Android's WebView. */
    public static boolean getUCSDKSupport() {
        return false;
    }

    /** Android's WebView sends its cookies with every request. */
    public static boolean isNeedCookie(String url) {
        return true;
    }

    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    public void setUserAgentString(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    /** Runs a script in the page now, ahead of the page's own scripts that have not run yet. */
    public void injectJsEarly(String script) {
        evaluateJavascript(script, null);
    }

    public void refresh() {
        reload();
    }

    /** The page is laid out under the status bar when true; the host keeps the choice. */
    public void setStatusBarImmersive(boolean immersive) {
        this.statusBarImmersive = immersive;
    }

    public boolean isStatusBarImmersive() {
        return statusBarImmersive;
    }

    /** The error page and loading view over this web view. */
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
