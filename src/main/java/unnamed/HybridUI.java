package unnamed;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.milavan.wireless.hybrid.model.RightBarModel;
import com.milavan.wireless.hybrid.service.UiService;

/**
 * Hands a hybrid page's title bar calls to the UiService the app registered; false when none is
 * registered.
 */
public class HybridUI extends ServiceHolder<UiService> {
    private static HybridUI instance = null;

    private HybridUI() {
    }

    public static HybridUI getInstance() {
        if (instance == null) {
            instance = new HybridUI();
        }
        return instance;
    }

    public boolean setTiTle(Context context, TitleModel titleModel, WVCallBackContext callback) {
        return getService() != null && getService().setTiTle(context, titleModel, callback);
    }

    public boolean setRightBarItem(Context context, IWVWebView webView, RightBarModel rightBarModel, WVCallBackContext callback) {
        return getService() != null && getService().setRightBarItem(context, webView, rightBarModel, callback);
    }
}
