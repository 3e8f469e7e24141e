/*
 * Builds the URL that opens the e-card web page. Release builds always get the fixed production
 * address, while debug builds pick one of three addresses from the stored environment flag. The
 * card's role, edit flag, type, trade id and receiver name are then appended as query parameters.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.net.URLEncoder;

public class EcardsUrlBuilder {

    public static boolean ecardsEnabled = false;
    public static boolean ecardsPending = false;

    public static String buildEcardsUrl(boolean isReveiver, boolean hasEdit, int cardType, long tradeId, String receiverName) {
        String baseUrl;
        if (!AppUtils.isDebugMode()) {
            baseUrl = "https://page.parcel.example/app/ecards/ecards.html?__webview_options__=fullScreen%3DYES";
        } else {
            String host = SharedPreUtils.getInstance().getEnvFlag();
            Stage stage = null;
            // A null flag keeps TEST. Any non-null flag, an empty one included, is resolved by
            // Stage.get instead, and a null result falls through to the default address.
            if (TextUtils.isEmpty(host)) {
                stage = Stage.TEST;
            }
            if (host != null) {
                stage = Stage.get(host);
            }
            if (stage != null && stage.equals(Stage.TEST)) {
                baseUrl = "http://h5.test.parcel.example/cn/app-ecards/ecards.html?__webview_options__=fullScreen%3DYES";
            } else if (stage != null && stage.equals(Stage.PRE)) {
                baseUrl = "https://page.parcel.example/app/ecards/ecards.html?host=newconnection.parcel.example&__webview_options__=fullScreen%3DYES";
            } else {
                baseUrl = "https://page.parcel.example/app/ecards/ecards.html?__webview_options__=fullScreen%3DYES";
            }
        }

        StringBuilder builder = new StringBuilder(baseUrl);

        builder.append("&receiever=");
        builder.append(isReveiver);
        builder.append("&hasedit=");
        builder.append(hasEdit);
        builder.append("&cardType=");
        builder.append(cardType);
        builder.append("&tradeId=");
        builder.append(tradeId);
        builder.append("&recevierName=");
        // Only the name is URL-encoded, using the platform default charset; a null name makes
        // encode throw.
        builder.append(URLEncoder.encode(receiverName));

        return builder.toString();
    }
}
