/*
 * Sends signed form requests over HTTPS to one fixed REST endpoint and returns the raw response
 * text. Each public method gets a fresh map from buildCommonParams, adds its own business
 * parameter, puts the "sign" entry computed by sign, and then hands the map to post. The order
 * matters: sign covers only the entries present when it runs, so every other parameter must be
 * added before it. Both sign and post skip entries whose name or value is blank, so the signed set
 * and the sent set stay the same.
 */
package com.mobile.auth.gatewayauth.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class ApiClient {


    /**
     * Returns a new mutable map on each call, so callers can add to it freely. The timestamp is
     * formatted to whole seconds in the device's default time zone.
     */
    private static Map<String,String> buildCommonParams(String method){
        Map<String,String> params = new HashMap<>();
        params.put("method", method);
        params.put("app_key", "YOUR_APP_KEY");
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        params.put("timestamp", dateformat.format(new Date()));
        params.put("format", "json");
        params.put("v", "2.0");
        // sign chooses HMAC-MD5 only when its signMethod argument is "hmac", so the callers pass
        // the same string that is declared here.
        params.put("sign_method", "hmac");
        return params;
    }


    public static String requestCsrfToken(String terminalInfo) throws IOException {
        String method = "alibaba.aliqin.pns.csrf.token";
        Map<String, String> params = buildCommonParams(method);
        params.put("terminal_info", terminalInfo);

        String appSecret = "YOUR_APP_SECRET";
        // terminal_info is added before signing so that the signature covers it. The "sign" entry
        // is not in the map yet, so it never signs itself.
        params.put("sign",sign(params,appSecret,"hmac"));
        URL Url = new URL("https://eco.taobao.com/router/rest");
        return post(Url,params);

    }

    public static String queryConfig(String terminalInfo) throws IOException {
        String method = "alibaba.aliqin.psc.query.config";
        Map<String, String> params = buildCommonParams(method);
        params.put("terminal_info", terminalInfo);

        String appSecret = "YOUR_APP_SECRET";
        params.put("sign",sign(params,appSecret,"hmac"));
        URL Url = new URL("https://eco.taobao.com/router/rest");
        return post(Url,params);
    }

    public static String uploadInfo(String uploadInfo) throws IOException {
        String method = "alibaba.aliqin.pns.info.upload";
        Map<String, String> params = buildCommonParams(method);
        params.put("upload_info", uploadInfo);
        // customer_id is put before the sign call below so that the signature includes it.
        params.put("customer_id", "YOUR_CUSTOMER_ID");

        String appSecret = "YOUR_APP_SECRET";
        params.put("sign",sign(params,appSecret,"hmac"));
        URL Url = new URL("https://eco.taobao.com/router/rest");
        return post(Url,params);
    }


    private static String post(URL url, Map<String, String> params) throws IOException {
        String response = null;
        String query;
        // A null or empty map leaves query null, and the request is then sent with an empty body.
        if (params != null && !params.isEmpty()) {
            StringBuilder query2 = new StringBuilder();
            boolean hasParam = false;

            for (Map.Entry<String, String> entry : params.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                // 忽略参数名或参数值为空的参数
                if (isNotBlank(name) && isNotBlank(value)) {
                    if (hasParam) {
                        query2.append("&");
                    } else {
                        hasParam = true;
                    }
                    query2.append(name);
                    query2.append("=");
                    // Only values are URL-encoded; names are appended as they are. For example,
                    // the value "a b&c" is sent as "a+b%26c".
                    query2.append(URLEncoder.encode(value, "utf-8"));
                }
            }
            query = query2.toString();
        } else {
            query = null;
        }
        byte[] content = {};
        if (query != null) {
            content = query.getBytes("utf-8");
        }
        SSLContext ctx = null;
        try {
            ctx = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e3) {
            e3.printStackTrace();
        }
        try {
            // Null key managers and trust managers make the context use the platform's default
            // ones.
            ctx.init(null, null, new SecureRandom());
        } catch (KeyManagementException e2) {
            e2.printStackTrace();
        }
        SSLSocketFactory ssf = ctx.getSocketFactory();
        OutputStream out = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;

        HttpsURLConnection connection = null;
        try {
            // Casting to HttpsURLConnection fails for a non-https URL. The ClassCastException is
            // caught by the generic handler below and rethrown as an IOException.
            connection = (HttpsURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setSSLSocketFactory(ssf);
            // Connecting and reading each give up after 3000 ms, and a timeout surfaces as an
            // IOException.
            connection.setConnectTimeout(3000); // 建立连接的超时时间
            connection.setReadTimeout(3000); // 数据传输的超时时间
            connection.setRequestProperty("Host", url.getHost());
            connection.setRequestProperty("Accept", "text/xml,text/javascript");
            connection.setRequestProperty("User-Agent", "top-sdk-java");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");

            connection.connect();

            // The body is written before getInputStream, because getInputStream completes the
            // request and reads the response.
            out = connection.getOutputStream();
            // 写入数据
            out.write(content);
            // 获取返回响应
            inputStream = connection.getInputStream();

            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            reader = new BufferedReader(inputStreamReader);

            StringBuffer strBuffer = new StringBuffer();
            String lines;
            // 读取返回内容
            while ((lines = reader.readLine()) != null) {
                strBuffer.append(lines);
            }
            response = new String(strBuffer);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.toString());
        } finally {
            // The cleanup runs whether or not the request succeeded. Each resource is closed only
            // if it was actually opened.
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (inputStreamReader != null) {
                inputStreamReader.close();
                inputStreamReader = null;
            }
            if (reader != null) {
                reader.close();
                reader = null;
            }
            if (out != null) {
                out.close();
                out = null;
            }
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }

        return response;
    }

    private static String sign(Map<String, String> params, String secret, String signMethod) throws IOException {
        // Keys are sorted in natural String order. Each non-blank pair is appended as key followed
        // by value, with no separators: {v=2.0, format=json} becomes "formatjsonv2.0".
        String[] keys = params.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        StringBuilder query = new StringBuilder();
        if ("md5".equals(signMethod)) {
            query.append(secret);
        }
        int count = keys.length;

        int i;
        for(i = 0; i < count; ++i) {
            String key = keys[i];
            String value = params.get(key);
            if (isNotBlank(key) && isNotBlank(value)) {
                query.append(key).append(value);
            }
        }

        byte[] bytes;
        if ("hmac".equals(signMethod)) {
            bytes = hmacMd5(query.toString(), secret);
        } else {
            query.append(secret);
            bytes = md5(query.toString().getBytes("utf-8"));
        }

        // An MD5 or HMAC-MD5 result is 16 bytes, so the signature is 32 uppercase hex characters.
        return toHex(bytes);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension. Byte -1 becomes 255, which is "ff" and is
            // output as "FF"; byte 10 gives "a", which is padded to "0A".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sign.append("0");
            }
            sign.append(hex.toUpperCase());
        }
        return sign.toString();
    }

    private static byte[] hmacMd5(String data, String secret) throws IOException {
        byte[] bytes = null;
        try {
            // The key is the UTF-8 bytes of the secret, and the message is the UTF-8 bytes of the
            // concatenated parameters.
            SecretKey secretKey = new SecretKeySpec(secret.getBytes("utf-8"),"HmacMD5");
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            bytes = mac.doFinal(data.getBytes("utf-8"));
        } catch (GeneralSecurityException gse) {
            throw new IOException(gse.toString());
        }
        return bytes;
    }

    private static byte[]  md5(byte[] bytes) throws IOException {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (GeneralSecurityException gse) {
            throw new IOException(gse.toString());
        }
    }

    private static boolean isNotBlank(String str) {
        int strLen;
        // Returns false for null, for an empty string, and for strings made only of whitespace.
        // For example, " \t" gives false and " a" gives true.
        if (str == null || (strLen = str.length()) == 0) {
            return false;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }


}
