/*
 * Tracks registered web views using state inherited from WebViewDetectorBase: a visibility value
 * of 0 sets visibilityState to 1, any other value while the state is 1 posts a
 * VisibilityCheckTask, and removing the last view marks the core destroyed.
 */
package unnamed;
import com.velrinix.wrieless.advertisenment.api.service.util.Logger2;

public final class WebViewVisibilityDetector extends WebViewDetectorBase {
    Runnable visibilityCheck = new VisibilityCheckTask(this);

    @Override
    public final void onVisibilityChanged(WebViewContainer webViewContainer, int i) {
        if (i == 0) {
            if (visibilityState != 1) {
                visibilityState = 1;
            }
        } else if (visibilityState == 1) {
            // Removing before posting keeps at most one check pending, so several views hiding
            // together trigger one scan.
            visibilityHandler.removeCallbacks(visibilityCheck);
            visibilityHandler.post(visibilityCheck);
        }
    }

    @Override
    public final void onWebViewRemoved(WebViewContainer webViewContainer) {
        webViews.remove(webViewContainer);
        // Only the removal that empties the list calls setDestroyed(true).
        if (webViews.isEmpty()) {
            if (DebugFlags.enabled) {
                Logger2.d("SDKWaStat", "WebViewDetector:destroy");
            }
            CoreManager.instance.setDestroyed(true);
        }
    }
}
