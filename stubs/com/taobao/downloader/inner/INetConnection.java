// Stand-in for the maker's downloader SDK: the connection a RequestQueue downloads through (api.HucConnection by default).
package com.taobao.downloader.inner;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface INetConnection {
    void openConnection(String method, String httpUrl, int connectTimeout, int readTimeout, boolean followRedirects) throws IOException;

    int read(byte[] buffer) throws IOException;

    void setBody(String contentType, byte[] body) throws IOException;

    void addRequestProperty(String name, String value);

    int getResponseCode() throws IOException;

    String getHeaderField(String name);

    Map<String, List<String>> getHeaderFields();

    void connect() throws IOException;

    void disconnect();
}
