/* Stand-in for WindVane's HTTP layer: a request made on the calling thread over HttpURLConnection,
 * telling the listener its start, progress (by the content length) and result. */
package android.taobao.windvane.connect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpConnector {

    public HttpResponse syncConnect(HttpRequest request, HttpConnectListener<HttpResponse> listener) {
        HttpResponse response = new HttpResponse();
        if (listener != null) {
            listener.onStart();
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setRequestMethod(request.getMethod());
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            response.setHttpCode(connection.getResponseCode());
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && header.getValue() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            response.setHeaders(headers);
            if (response.isSuccess()) {
                long total = connection.getContentLengthLong();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        if (listener != null && total > 0) {
                            listener.onProcess((int) (read * 100 / total));
                        }
                    }
                }
                response.setData(out.toByteArray());
            }
        } catch (IOException | RuntimeException e) {
            response.setHttpCode(-1);
            response.setErrorMsg(e.getMessage());
            if (listener != null) {
                listener.onError(-1, e.getMessage());
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (listener != null) {
            listener.onFinish(response, 0);
        }
        return response;
    }
}
