/*
 * Browser page view that also exposes the Weex top bar.
 */
package unnamed;

import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;

public interface TopBarBrowserView extends BrowserPageView {
    /**
     * weex使用控件
     */
    CNWXTopBar getTopBar();
}
