package com.taobao.downloader.util;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Checks of a downloaded file and the description of a failed response.
 */
public class DownloadHelper {

    public static boolean isMd5Same(String md5, String filePath) {
        return Utils.checkMd5(md5, filePath);
    }

    /** The response code and header fields of the connection, as text; "" when there is none. */
    public static String getHeaderInfo(HttpURLConnection connection) {
        if (connection == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("code=").append(connection.getResponseCode());
            Map<String, List<String>> fields = connection.getHeaderFields();
            if (fields != null) {
                for (Map.Entry<String, List<String>> e : fields.entrySet()) {
                    if (e.getKey() != null) {
                        sb.append(',').append(e.getKey()).append('=').append(e.getValue());
                    }
                }
            }
        } catch (Exception e) {
            sb.append(",error=").append(e.getMessage());
        }
        return sb.toString();
    }
}
