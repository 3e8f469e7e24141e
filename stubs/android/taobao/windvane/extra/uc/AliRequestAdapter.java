/* Stand-in for WindVane's request of the UC core's pluggable network: the address, method,
 * headers and body of one web view request, and the handler that hears it. */
package android.taobao.windvane.extra.uc;

import com.uc.webview.export.internal.interfaces.EventHandler;
import com.uc.webview.export.internal.interfaces.IRequest;

import java.util.Map;

public class AliRequestAdapter implements IRequest {

    public static int retryTimes = 1;
    public static int connectTimeout = 10000;
    public static int readTimeout = 10000;

    private EventHandler eventHandler;
    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final Map<String, String> bodys;

    public AliRequestAdapter(EventHandler eventHandler, String url, String method, Map<String, String> headers,
                             Map<String, String> bodys) {
        this.eventHandler = eventHandler;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.bodys = bodys;
    }

    public EventHandler getEventHandler() {
        return eventHandler;
    }

    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getBodys() {
        return bodys;
    }
}
