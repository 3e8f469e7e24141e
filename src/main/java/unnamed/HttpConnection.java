/*
 * Wraps one HttpURLConnection behind INetConnection. openConnection must run first, because every
 * other method except disconnect uses the connection it creates. Headers and the body are added
 * next. read then opens a buffered response stream on its first call and reuses it on later calls.
 * disconnect closes that stream before releasing the connection.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.downloader.inner.INetConnection;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class HttpConnection implements INetConnection {
    private HttpURLConnection connection;
    private InputStream mInputStream;

    @Override
    public void openConnection(String method, String httpUrl, int connectTimeout, int readTimeout, boolean followRedirects) throws IOException {
        connection = (HttpURLConnection) new URL(httpUrl).openConnection();
        connection.setRequestMethod(method);
        // With caching off and input on, the response body is read from the network through read.
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // The stream is opened on the first read only. getInputStream also sends the request if
        // connect was not called. Later reads continue from the same buffer and return -1 at end
        // of stream.
        if(mInputStream == null) {
            InputStream inputStream = connection.getInputStream();
            if(inputStream == null) {
                throw new IOException("getInputStream is null");
            }
            mInputStream = new BufferedInputStream(inputStream, RequestExecutor.DEFAULT_BUFFER_SIZE);
        }
        return mInputStream.read(buffer);
    }

    @Override
    public void setBody(String contentType, byte[] body) throws IOException {
        if(!TextUtils.isEmpty(contentType)) {
            connection.addRequestProperty("Content-Type", contentType);
        }

        // Only a non-empty body turns on output and is written; with a null or empty body only the
        // Content-Type header, if any, is set. This must run before connect or getResponseCode,
        // since HttpURLConnection rejects setDoOutput once connected.
        if (body != null && body.length > 0) {
            connection.setDoOutput(true);

            final DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(body);
            out.flush();

            com.taobao.downloader.util.d.close(out);
        }
    }

    @Override
    public void addRequestProperty(String name, String value) {
        connection.addRequestProperty(name, value);
    }

    @Override
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public String getHeaderField(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return connection.getHeaderFields();
    }

    @Override
    public void connect() throws IOException {
        connection.connect();
    }

    @Override
    public void disconnect() {
        //先关闭inputStream,再disconnect
        if(mInputStream != null){
            try {
                mInputStream.close();
            } catch (Throwable e) {
            }
        }

        if(connection != null) {
            connection.disconnect();
        }
    }
}
