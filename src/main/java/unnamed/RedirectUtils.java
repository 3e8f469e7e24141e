package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Where a url redirects to: asks the server without following redirects and reads its Location
 * (made absolute against the url). Null when there is no redirect or the request fails.
 */
public class RedirectUtils {

    public static String getRedirectUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            String location = connection.getHeaderField("Location");
            return location == null ? null : new URL(new URL(url), location).toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
