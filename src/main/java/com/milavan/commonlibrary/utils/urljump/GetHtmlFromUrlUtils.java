/*
 * Downloads a url's response body and decodes it as GB2312 text; fetchHtml opens the connection
 * and hands its stream to readInputStream, which buffers the whole body in memory and closes the
 * stream.
 */
package com.milavan.commonlibrary.utils.urljump;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetHtmlFromUrlUtils {

    public static String  fetchHtml(String url_s) throws Exception
    {
        URL url = new URL(url_s);
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        try {
            InputStream inputStream = connection.getInputStream();
            byte[] data = readInputStream(inputStream);
            String html = new String(data,"gb2312"); //如果网站网站源代码的编码方式是"utf-8" 则应该使用new String(data,"utf-8")
            return html;
        } finally {
            // Runs even when getInputStream throws, as it does for an HTTP error status.
            connection.disconnect();
        }
    }

    public static byte[] readInputStream(InputStream inputStream) throws Exception
    {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while((len = inputStream.read(buffer))!= -1)
            {
                bout.write(buffer,0,len);
            }
        } finally {
            inputStream.close();
        }
        byte[] data = bout.toByteArray();
        return data;
    }
}
