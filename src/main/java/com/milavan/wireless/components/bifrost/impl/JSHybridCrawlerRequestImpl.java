/*
 * Runs one HTTP request described by a JSON object and reports the outcome through a callback.
 * sendRequest reads the URL and method, applies any extra headers, a Cookie header and a
 * Content-Type, and writes a body for form-encoded or JSON requests. readResponse then reads the
 * whole response as text and ends the connection. All of this runs on the caller's thread, and the
 * callback fires on that same thread. It is called once per attempt, with false when either stage
 * throws.
 */
package com.milavan.wireless.components.bifrost.impl;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.crawler.cookie.CookieManagerAdapter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Set;

public class JSHybridCrawlerRequestImpl {

    /**
     * Keys a caller may supply are url, httpMethod, additionHeaders, cookieURL, contentType and
     * params. A missing url or an unsupported method throws, which lands in the catch below.
     */
    public void sendRequest(JSONObject params, final RequestCallback requestCallback){
        try{
            String url = params.getString(KEY_URL);
            String httpMethod = params.getString(KEY_HTTP_METHOD);
            URL requestURL = new URL(url);
            HttpURLConnection httpURLConnection =  (HttpURLConnection)requestURL.openConnection();
            httpURLConnection.setUseCaches(false) ;
            httpURLConnection.setRequestMethod(httpMethod) ;
            httpURLConnection.setConnectTimeout(5000) ;
            // Each entry of additionHeaders becomes one request header. Its value is read as a
            // string.
            if (params.containsKey(KEY_ADDITION_HEADER)){
                JSONObject additionHeader = params.getJSONObject(KEY_ADDITION_HEADER);
                Set<String> headerKeys = additionHeader.keySet() ;
                for (String key : headerKeys){
                    String value = additionHeader.getString(key) ;
                    httpURLConnection.setRequestProperty(key,value) ;
                }
            }
            // The Cookie header comes from the cookie store for cookieURL, not for the request
            // URL. No header is sent when the store has no cookie for it.
            if (params.containsKey(KEY_COOKIE_URL)){
                String cookieUrl = params.getString(KEY_COOKIE_URL);
                String cookie = CookieManagerAdapter.getInstance().getCookie(cookieUrl) ;
                if (cookie != null) {
                    httpURLConnection.setRequestProperty("Cookie", cookie);
                }
            }
            if (params.containsKey(KEY_CONTENT_TYPE)){
                httpURLConnection.setRequestProperty("Content-Type",params.getString(KEY_CONTENT_TYPE));
            }

            // A body is written only when params and contentType are both present and the content
            // type matches one of the two exact strings below. Any other content type sends no
            // body at all.
            if (params.containsKey(KEY_PARAMS) && params.containsKey(KEY_CONTENT_TYPE) ){
                String content_type = (String)params.get(KEY_CONTENT_TYPE) ;
                // Builds key=value pairs joined by "&", in the JSON object's key order. For
                // example, {a:"1 2", b:"x"} encodes to "a=1+2&b=x", because URLEncoder turns a
                // space into "+".
                if (content_type.equals("application/x-www-form-urlencoded")){
                    JSONObject paramsBody = params.getJSONObject(KEY_PARAMS);
                    StringBuffer stringBuilder = new StringBuffer() ;
                    boolean isFirstKey = true ;
                    for (String key : paramsBody.keySet()){
                        String value = paramsBody.getString(key) ;
                        if (isFirstKey){
                            stringBuilder.append(URLEncoder.encode(key, "UTF-8")+"="+URLEncoder.encode(String.valueOf(value), "UTF-8"));
                            isFirstKey = false ;
                        }else {
                            stringBuilder.append("&"+URLEncoder.encode(key, "UTF-8")+"="+URLEncoder.encode(String.valueOf(value), "UTF-8")) ;
                        }
                    }
                    String httpBody = stringBuilder.toString() ;
                    httpURLConnection.setDoOutput(true) ;
                    OutputStreamWriter wr = new OutputStreamWriter(httpURLConnection.getOutputStream());
                    try {
                        wr.write(httpBody) ;
                    } finally {
                        wr.close();
                    }
                }else if (content_type.equals("application/json")){
                    JSONObject paramsBody = params.getJSONObject(KEY_PARAMS);
                    String httpBody = paramsBody.toString() ;
                    httpURLConnection.setDoOutput(true) ;
                    OutputStreamWriter wr = new OutputStreamWriter(httpURLConnection.getOutputStream());
                    try {
                        wr.write(httpBody) ;
                    } finally {
                        wr.close();
                    }
                }
            }

            // Failures inside readResponse are reported there with null data. This catch reports
            // setup or body-writing failures with an empty string instead.
            readResponse(httpURLConnection, requestCallback) ;
        }catch (Exception e){
            requestCallback.onFinish(false, "");
            e.printStackTrace();
        }
    }

    /**
     * Reads the response, reports success, and always disconnects afterwards.
     * HttpURLConnection.getInputStream throws for error statuses (400 and up), so those statuses
     * end up as onFinish(false, null).
     */
    private void readResponse(HttpURLConnection httpURLConnection, final RequestCallback requestCallback) {
        try {
            InputStream is = httpURLConnection.getInputStream() ;
            String data ;
            try {
                data = readStream(is) ;
            } finally {
                is.close();
            }
            requestCallback.onFinish(true , data) ;
        }catch (Exception e){
            e.printStackTrace();
            requestCallback.onFinish(false , null) ;
        } finally {
            httpURLConnection.disconnect();
        }
    }

    /**
     * Reads the stream line by line and ends every line with '\n', so "a\r\nb" becomes "a\nb\n".
     * An empty body gives "".
     */
    private String readStream(InputStream is) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = in.readLine()) != null) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }

    private static final String KEY_URL = "url";
    private static final String KEY_PARAMS = "params";
    private static final String KEY_HTTP_METHOD = "httpMethod";
    private static final String KEY_ADDITION_HEADER = "additionHeaders" ;
    private static final String KEY_COOKIE_URL = "cookieURL" ;
    private static final String KEY_CONTENT_TYPE = "contentType" ;


    /**
     * isSuccess is true only when the response body was read. data is then the body text.
     */
    public interface RequestCallback{
        public void onFinish(boolean isSuccess , String data) ;
    }

}
