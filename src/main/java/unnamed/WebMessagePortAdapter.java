/*
 * Stores a platform WebMessagePort, available from API 23, for use as a WebMessagePortBase.
 */
package unnamed;

import android.annotation.TargetApi;
import android.webkit.WebMessagePort;

@TargetApi(23)
public final class WebMessagePortAdapter extends WebMessagePortBase {
    WebMessagePort port;

    public WebMessagePortAdapter(WebMessagePort webMessagePort) {
        port = webMessagePort;
    }
}
