/*
 * Reflectively accessed callback for a URL response: it receives the request, status, headers,
 * byte chunks, end of data or an error, and reports cancellation and content length.
 */
package unnamed;

import com.uc.webview.export.annotations.Reflection;

import java.util.List;
import java.util.Map;

@Reflection
public interface UrlResponseListener {
    void data(byte[] bArr, int i);

    void endData();

    void error(int i, String str);

    int getContentLength();

    boolean isCancelled();

    void setRequest(RequestInfo requestInfo);

    void setResponseHeaders(Map<String, List<String>> map);

    void setStatusCode(int i);

    void status(int i, int i2, int i3, String str);
}
