/*
 * Runnable that WebViewVisibilityDetector posts when a view hides: it scans every tracked web view
 * and, if none has window visibility 0, calls CoreManager.instance.saveData() and sets the shared
 * visibilityState to 0.
 */
package unnamed;

import java.util.Iterator;
import com.velrinix.wrieless.advertisenment.api.service.util.Logger2;

final class VisibilityCheckTask implements Runnable {
    final WebViewVisibilityDetector owner;

    VisibilityCheckTask(WebViewVisibilityDetector webViewVisibilityDetector) {
        owner = webViewVisibilityDetector;
    }

    @Override
    public final void run() {
        boolean z;
        // Pauses only when none of the tracked web views is visible any more
        Iterator it = WebViewVisibilityDetector.webViews.iterator();
        while (true) {
            if (it.hasNext()) {
                // 0 is View.VISIBLE; finding one visible view ends the scan early.
                if (((WebViewContainer) it.next()).getView().getWindowVisibility() == 0) {
                    z = true;
                    break;
                }
            } else {
                z = false;
                break;
            }
        }
        // Requiring state 1 means data is saved once per visible-to-hidden transition.
        if (!z && WebViewVisibilityDetector.visibilityState == 1) {
            if (DebugFlags.enabled) {
                Logger2.d("SDKWaStat", "WebViewDetector:onPause");
            }
            CoreManager.instance.saveData();
            WebViewVisibilityDetector.visibilityState = 0;
        }
    }
}
