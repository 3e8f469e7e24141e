/*
 * Browser page view that also exposes a Weex top bar and a switch for action bar mode.
 */
package unnamed;

import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;

public interface ActionBarBrowserView extends BrowserPageView {
    /**
     * weex使用控件
     */
    CNWXTopBar getTopBar();


    /**
     * 设置Actionbar模式
     */
    int setActionBarMode(boolean actionBar);

}
