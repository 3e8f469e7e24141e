/* Stand-in for WindVane's pluggable network of the UC core: sends a web view's request over
 * HttpURLConnection on a worker thread and hands its status, headers, body and end (or its error)
 * to the request's handler. */
package android.taobao.windvane.extra.uc;

import android.content.Context;

import com.uc.webview.export.internal.interfaces.EventHandler;
import com.uc.webview.export.internal.interfaces.INetwork;
import com.uc.webview.export.internal.interfaces.IRequest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class AliNetworkAdapter implements INetwork {

    public AliNetworkAdapter(Context context) {
    }

    @Override
    public boolean requestURL(EventHandler eventHandler, String url, String method, boolean toBeProxied,
                              Map<String, String> headers, Map<String, String> cookies, Map<String, String> bodys,
                              Map<String, byte[]> params, long timeout, int type, int dataType) {
        return sendRequest(formatRequest(eventHandler, url, method, toBeProxied, headers, cookies, bodys, params,
                timeout, type, dataType));
    }

    @Override
    public IRequest formatRequest(EventHandler eventHandler, String url, String method, boolean toBeProxied,
                                  Map<String, String> headers, Map<String, String> cookies, Map<String, String> bodys,
                                  Map<String, byte[]> params, long timeout, int type, int dataType) {
        return new AliRequestAdapter(eventHandler, url, method, headers, bodys);
    }

    @Override
    public boolean sendRequest(IRequest request) {
        if (!(request instanceof AliRequestAdapter)) {
            return false;
        }
        final AliRequestAdapter req = (AliRequestAdapter) request;
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(req);
            }
        }, "AliNetworkAdapter").start();
        return true;
    }

    private static void send(AliRequestAdapter req) {
        EventHandler handler = req.getEventHandler();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(req.getUrl()).openConnection();
            connection.setConnectTimeout(AliRequestAdapter.connectTimeout);
            connection.setReadTimeout(AliRequestAdapter.readTimeout);
            if (req.getMethod() != null) {
                connection.setRequestMethod(req.getMethod());
            }
            if (req.getHeaders() != null) {
                for (Map.Entry<String, String> header : req.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (req.getBodys() != null && !req.getBodys().isEmpty()) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> field : req.getBodys().entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
                }
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            if (handler == null) {
                return;
            }
            handler.status(1, 1, code, connection.getResponseMessage());
            handler.headers(connection.getHeaderFields());
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        handler.data(buffer, read);
                    }
                } finally {
                    in.close();
                }
            }
            handler.endData();
        } catch (Exception e) {
            if (handler != null) {
                handler.error(-1, String.valueOf(e.getMessage()));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
