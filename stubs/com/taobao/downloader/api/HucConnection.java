// Stand-in for the maker's downloader SDK: the default INetConnection, over java.net.HttpURLConnection.
package com.taobao.downloader.api;

import com.taobao.downloader.inner.INetConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class HucConnection implements INetConnection {
    private HttpURLConnection connection;
    private InputStream in;

    @Override
    public void openConnection(String method, String httpUrl, int connectTimeout, int readTimeout, boolean followRedirects) throws IOException {
        connection = (HttpURLConnection) new URL(httpUrl).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        if (in == null) {
            in = connection.getInputStream();
        }
        return in.read(buffer);
    }

    @Override
    public void setBody(String contentType, byte[] body) throws IOException {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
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
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        connection.disconnect();
    }
}
