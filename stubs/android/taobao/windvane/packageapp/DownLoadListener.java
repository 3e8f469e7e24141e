/* Stand-in for WindVane's offline package downloader: the answer of one download (null data when it failed). */
package android.taobao.windvane.packageapp;

import java.util.Map;

public interface DownLoadListener {
    void callback(String url, byte[] data, Map<String, String> headers, int token, Object obj);
}
