/*
 * Performs one blocking HTTP request described by a JSON options object and hands the outcome to a
 * ResultCallback. request reads url and httpMethod, then adds extra headers, a cookie from the
 * WebView cookie store and an optional body. readResponse then reads the whole body as text and
 * disconnects. Failures are reported as onResult(false, ...) instead of being thrown. Because the
 * network I/O blocks, it has to run off the Android main thread.
 */
package unnamed;

import android.webkit.CookieManager;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;

public class HttpRequester {
    /**
     * The WebView CookieManager, so cookies set by web pages can be attached to these requests.
     */
    CookieManager configHelper = CookieManager.getInstance();
    public void request(JSONObject options, ResultCallback callBack) {

        try {
            String url = options.getString("url");
            String method = options.getString("httpMethod");

            URL requestUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setUseCaches(false);
            connection.setRequestMethod(method);
            // Only the connect timeout is set here, at 5 seconds; reads use the connection's
            // default.
            connection.setConnectTimeout(5000);

            // Each key of additionHeaders becomes a request header carrying its string value.
            if (options.containsKey("additionHeaders")) {
                JSONObject json = options.getJSONObject("additionHeaders");

                Set<String> keys = json.keySet();
                for (String key : keys) {
                    connection.setRequestProperty(key, json.getString(key));
                }
            }
            if (options.containsKey("cookieURL")) {
                String cookieUrl = options.getString("cookieURL");
                // Cookies are looked up for cookieURL, which may differ from url; when the store
                // has none for it, no Cookie header is sent.
                String cookie = configHelper.getCookie(cookieUrl);
                if (cookie != null) {
                    connection.setRequestProperty("Cookie", cookie);
                }
            }
            if (options.containsKey("contentType")) {
                connection.setRequestProperty("Content-Type", options.getString("contentType"));

            }
            // A body is written only when both params and contentType are present and the type
            // equals one of the two exact strings below; any other type sends no body.
            if (options.containsKey("params") && options.containsKey("contentType")) {
                String contentType = (String) options.get("contentType");
                if (contentType.equals("application/x-www-form-urlencoded")) {
                    JSONObject params = options.getJSONObject("params");
                    Set<String> keys = params.keySet();
                    StringBuffer stringBuffer = new StringBuffer();
                    boolean isFirst = true;
                    // For example, params {a:1, b:x} gives "a=1&b=x", with the pairs in the order
                    // of the JSONObject's key set.
                    for (String key : keys) {

                        String value = params.getString(key);

                        if (isFirst) {
                            isFirst = false;
                            stringBuffer.append(key + "=" + value);
                        } else {
                            stringBuffer.append("&" + key + "=" + value);
                        }
                    }
                    String output = stringBuffer.toString();
                    connection.setDoOutput(true);
                    // The writer uses the default charset, which is UTF-8 on Android.
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
                    outputStreamWriter.write(output);
                    outputStreamWriter.close();
                } else if (contentType.equals("application/json")) {
                    JSONObject params = options.getJSONObject("params");
                    // The JSON body is the params object's own JSON text.
                    String output = params.toString();
                    connection.setDoOutput(true);
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
                    outputStreamWriter.write(output);
                    outputStreamWriter.close();
                }

            }
            // From here readResponse owns the connection and disconnects it in its finally block.
            readResponse(connection,callBack);

        } catch (Exception e) {
            // Errors before the response phase report false with an empty string, while errors
            // during reading report false with null, so callers can get either.
            callBack.onResult(false,"");
            e.printStackTrace();
        }


    }


    private void readResponse(HttpURLConnection connection, ResultCallback callback){
        try {
            // getInputStream throws for status codes of 400 and above, so such replies end as
            // onResult(false, null).
            InputStream is = connection.getInputStream();
            String responseAsString;
            try {
                responseAsString = this.readStream(is);
            } finally {
                is.close();
            }
            callback.onResult(true,responseAsString);

        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false,null);
        } finally {
            connection.disconnect();
        }
    }


    private String readStream(InputStream stream) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder builder = new StringBuilder();

        String line=null;
        while((line = reader.readLine()) != null) {
            // Every line gets a trailing newline, so the text ends with '\n' even when the
            // response did not; an empty body gives "".
            builder.append(line).append('\n');
        }

        return builder.toString();
    }

    public interface ResultCallback{
        void onResult(boolean success,String result);
    }

}
