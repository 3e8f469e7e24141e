/*
 * Adapts HttpURLConnection to the DLConnection interface used by the downloader. open must be
 * called first: it builds the connection, choosing a rewritten host for plain http requests that
 * are not on their last retry, and applies the Config timeouts and redirect setting. Every other
 * method then delegates to that connection, and getInputStream wraps its stream in a buffered
 * HUCInputStream.
 */
package com.taobao.downloader.download.huc;

import com.taobao.downloader.download.protocol.Config;
import com.taobao.downloader.download.protocol.DLConnection;
import com.taobao.downloader.download.protocol.DLInputStream;
import com.taobao.downloader.util.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HUCConnection implements DLConnection {

    /**
     * Null until open runs; each later call on this object uses the connection that open created
     * most recently.
     */
    protected HttpURLConnection connection;

    @Override
    public void open(URL requestURL, Config requestConfig) throws IOException {
        URL url;
        // Plain http requests go to the address returned by Utils.rewriteUrlHost for the current
        // retryCount. Other schemes, and the last retry, use the URL exactly as given.
        if (requestURL.getProtocol().equals("http") && !requestConfig.isLastRetry()) {
            String newHost = Utils.rewriteUrlHost(requestURL.toString(), requestConfig.retryCount);
            url = new URL(newHost);
        } else {
            url = requestURL;
        }
        connection = (HttpURLConnection) url.openConnection();
        // Taken from requestURL, not url, so the request still names the original host when the
        // address was rewritten.
        connection.addRequestProperty("Host", requestURL.getHost());
        connection.setConnectTimeout(requestConfig.connectTimeout);
        connection.setReadTimeout(requestConfig.readTimeout);
        connection.setInstanceFollowRedirects(requestConfig.followRedirects);
    }

    @Override
    public void connect() throws IOException {
        connection.connect();
    }

    @Override
    public int getResponseCode() throws Exception {
        return connection.getResponseCode();
    }

    @Override
    public String getHeaderField(String key) {
        return connection.getHeaderField(key);
    }

    @Override
    public DLInputStream getInputStream() throws IOException {
        return new HUCInputStream(connection.getInputStream());
    }

    @Override
    public void addRequestProperty(String field, String newValue) {
        connection.addRequestProperty(field, newValue);
    }

    @Override
    public void disconnect() {
        connection.disconnect();
    }
}
