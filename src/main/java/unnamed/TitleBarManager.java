/*
 * Passes title-bar requests to the TitleBarService registered with ServiceManager, and does
 * nothing when none is registered. It looks the service up by the interface's name and caches it
 * once found; a null lookup is retried on the next call. The service's boolean results are
 * discarded. getInstance creates the single instance on its first call.
 */
package unnamed;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

public class TitleBarManager {
    private TitleBarService titleBarService;
    private static TitleBarManager instance = null;

    private TitleBarManager() {

    }

    public static TitleBarManager getInstance() {
        if (instance == null) {
            instance = new TitleBarManager();
        }
        return instance;
    }

    public void setTitle(Context context, TitleModel titleModel) {
        if (getTitleBarService() != null) {
            getTitleBarService().setTiTle(context, titleModel);
        }
    }

    public void setRightBarItem2(Context context, IWVWebView iwvWebView, RightBarItemModel rightBarItemModel) {
        if (getTitleBarService() != null) {
            getTitleBarService().setRightBarItem(context, iwvWebView, rightBarItemModel);
        }
    }

    private TitleBarService getTitleBarService() {
        if (titleBarService == null) {
            titleBarService = ServiceManager.getInstance().getService(TitleBarService.class.getName());
        }
        return titleBarService;
    }
}
