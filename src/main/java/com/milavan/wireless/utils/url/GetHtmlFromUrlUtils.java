/*
 * Downloads a URL's whole body and turns it into a string: getHtml opens the connection, and
 * readInputStream copies the stream into a byte array.
 */
package com.milavan.wireless.utils.url;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 通过URL获取HTML内容工具类
 */
public class GetHtmlFromUrlUtils {
	public GetHtmlFromUrlUtils() {
    }

    public static String getHtml(String url) throws Exception {
        URL uri   = new URL(url);
        URLConnection connection   = uri.openConnection();
        connection = (HttpURLConnection) connection;
        // The finally block disconnects even when reading or decoding throws.
        try {
            InputStream in = connection.getInputStream();
            // 将内容转换为字符串
            byte[] datas = readInputStream(in);
            // The charset is fixed, and the response headers are not consulted.
            String html = new String(datas,"gb2312");// 注意此处页面网页编码格式
            return html;
        } finally {
            ((HttpURLConnection) connection).disconnect();
        }
    }

    // 从输入流中获取信息
    public static byte[] readInputStream(InputStream instream)
            throws Exception {
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        // 创建一个Buffer字符串
        byte[] buffer = new byte[1024];
        // 每次读取的字符串长度，如果为-1，代表全部读取完毕
        int len = 0;
        try {
            // read returns -1 only at the end of the stream, and the whole body is kept in memory.
            while ((len = instream.read(buffer)) != -1) {
                outstream.write(buffer, 0, len);
            }
        } finally {
            // The stream is closed here even on failure, so callers hand over ownership of it.
            instream.close();
        }
        return outstream.toByteArray();
    }
}
