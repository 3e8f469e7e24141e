/*
 * Fetches a URL over HttpURLConnection and returns its body as text, or null when opening, reading
 * or closing fails.
 */
package com.alibaba.triver.triver_render.render;

import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {
    /**
     * 下载指定地址文本数据
     * @param urlStr url
     * @return data, or null on failure
     */
    public static String downloadText(String urlStr) {
        StringBuffer sb = new StringBuffer();
        String line;
        boolean error = false;
        BufferedReader buffereReader = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            // Five-second limits make a stalled server fail the call with an IOException instead
            // of blocking indefinitely.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // No charset is given, so bytes are decoded with the platform default; an HTTP error
            // status makes getInputStream throw, which also yields null.
            buffereReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            while ((line = buffereReader.readLine()) != null) {
                // readLine strips line endings, so each line is rejoined with a single newline and
                // a non-empty result always ends with one.
                sb.append(line).append('\n');
            }
        } catch (IOException ioException) {
            error = true;
            RVLogger.w(Log.getStackTraceString(ioException));
        } finally {
            if (buffereReader != null) {
                try {
                    buffereReader.close();
                } catch (IOException e) {
                    // a failed close also counts as a failed download
                    error = true;
                    RVLogger.w(Log.getStackTraceString(e));
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        RVLogger.e("TAG", "下载txt文件");
        // The whole body, even partial text from a failed read, is logged before the null check.
        RVLogger.e("TAG", "" + sb.toString());
        if (error) {
            return null;
        }
        return sb.toString();
    }
}
