/*
 * Opens an in-app link by handing it to the Nav router, turning its query parameters into decoded
 * Bundle extras. Links lacking the app scheme string are ignored. One specific school courier link
 * is swapped for a fixed web address before routing.
 */
package unnamed;

import android.os.Bundle;

import com.milavan.commonlibrary.base.CommonLibraryApplication;
import com.milavan.commonlibrary.navigation.nav.Nav;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class AppUrlHandler {

    public static void handleAppUrl(String url) {
        // contains() matches the scheme anywhere in the string, not only as a prefix; a null url
        // throws NullPointerException.
        if (url.contains("parcelapp://")) {
            if (url.contains("parcelapp://go/school_courier")) {
                url = "http://shipco.example/station/crowdSourceHome";
            }
            Map<String, String> params = UrlParamParser2.parseParams(url);
            if (params.isEmpty()) {
                Nav.from(CommonLibraryApplication.applicationContext).toUri(url);
            } else {
                Bundle bundle = new Bundle();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String value = entry.getValue();
                    try {
                        // Values that fail to decode, such as a stray '%', keep their raw form
                        // instead of aborting navigation.
                        value = URLDecoder.decode(value, "UTF-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    }
                    bundle.putString(entry.getKey(), value);
                }
                // The full url, query string included, is still passed to toUri alongside the
                // extras.
                Nav.from(CommonLibraryApplication.applicationContext).withExtras(bundle).toUri(url);
            }
        }
    }
}
