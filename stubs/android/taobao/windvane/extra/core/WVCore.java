/* Stand-in for WindVane's core switch: the UC core is never loaded here, so pages run on Android's WebView. */
package android.taobao.windvane.extra.core;

public class WVCore {

    private static final WVCore INSTANCE = new WVCore();

    public static WVCore getInstance() {
        return INSTANCE;
    }

    public boolean isUCSupport() {
        return false;
    }

    /** No UC core is shipped inside the app here. */
    public boolean innerSo(android.content.Context context) {
        return false;
    }

    /** No V8 library is shipped here. */
    public String getV8SoPath() {
        return null;
    }
}
