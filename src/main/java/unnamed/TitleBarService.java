/*
 * Title-bar operations a host registers: setting the title, and setting the right bar item for a
 * given web view.
 */
package unnamed;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

public interface TitleBarService extends BridgeService {
    boolean setTiTle(Context context, TitleModel titleModel);

    boolean setRightBarItem(Context context, IWVWebView iwvWebView, RightBarItemModel rightBarItemModel);
}
