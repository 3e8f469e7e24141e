package com.taobao.downloader.download.protocol;

import java.io.IOException;
import java.net.URL;

/**
 * A download connection (HUCConnection on HttpURLConnection, or the class Configuration names).
 */
public interface DLConnection {
    void open(URL requestURL, Config requestConfig) throws IOException;

    void connect() throws IOException;

    int getResponseCode() throws Exception;

    String getHeaderField(String key);

    DLInputStream getInputStream() throws IOException;

    void addRequestProperty(String field, String newValue);

    void disconnect();
}
