/* Stand-in for the mini-app kernel's network service, served through RVProxy: an HTTP request made
 * with the platform's HttpURLConnection (the default when the app registers none). */
package com.alibaba.ariver.kernel.common.network;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutionException;

@DefaultImpl("com.alibaba.ariver.kernel.common.network.RVTransportService$Default")
public interface RVTransportService extends Proxiable {

    RVHttpResponse httpRequest(RVHttpRequest request) throws InterruptedException, ExecutionException, IOException;

    class Default implements RVTransportService {
        @Override
        public RVHttpResponse httpRequest(RVHttpRequest request) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setRequestMethod(request.getMethod());
            if (request.getTimeout() > 0) {
                connection.setConnectTimeout((int) request.getTimeout());
                connection.setReadTimeout((int) request.getTimeout());
            }
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            byte[] body = request.getRequestData();
            if (body != null && body.length > 0) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            RVHttpResponse response = new RVHttpResponse();
            response.setStatusCode(connection.getResponseCode());
            response.setHeaders(connection.getHeaderFields());
            InputStream in = response.getStatusCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            response.setResStream(in);
            return response;
        }
    }
}
