/* Stand-in for WindVane's UC core events: told when the UC core is ready (never here: no UC core). */
package android.taobao.windvane.webview;

public class CoreEventCallback {

    public void onUCCorePrepared() {
    }
}
