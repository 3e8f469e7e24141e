/*
 * Downloads a URL's body with a blocking HTTP request and returns it decoded as UTF-8 text. A 200
 * reply yields the body, any other status yields an empty string, and any thrown error yields null
 * after its stack trace is printed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lombok.SneakyThrows;

public class HttpFetcher {

    @SneakyThrows
    public String fetch(String url){
        HttpURLConnection connection = null;
        String content = "";
        try{
            URL netUrl = new URL(url);
            connection = (HttpURLConnection) netUrl.openConnection();
            connection.setConnectTimeout(5000);
            connection.connect();

            // Other statuses skip reading, so content keeps its empty-string starting value.
            if(connection.getResponseCode() == 200){
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count = 0;
                while (-1 != (count = connection.getInputStream().read(buffer))){
                    outputStream.write(buffer, 0, count);
                }

                byte[] result = outputStream.toByteArray();
                content = new String(result, "UTF-8");
            }

        } catch (Throwable e) {
            content = null;
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, closing the connection whenever one was opened.
            if(connection!=null)
                connection.disconnect();
        }
        return content;
    }
}
