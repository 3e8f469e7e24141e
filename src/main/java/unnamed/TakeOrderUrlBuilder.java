package unnamed;

import android.net.Uri;

import com.taobao.orange.OrangeConfig;

/**
 * The online service page of a send or cabinet order: the page named by the "postman" config key
 * "online_advisory_url", told where the user came from, the order id and its mail number.
 */
public class TakeOrderUrlBuilder {

    private static final String DEFAULT_ADVISORY_URL = "https://h5.app.example/service/online-advisory.html";

    /** The service page opened from the given entry ("cnwl_app_tddetail", ...). */
    public static String build(String from, String orderId, String mailNo) {
        String base = OrangeConfig.getInstance().getConfig("postman", "online_advisory_url", DEFAULT_ADVISORY_URL);
        Uri.Builder builder = Uri.parse(base).buildUpon();
        builder.appendQueryParameter("from", from == null ? "" : from);
        builder.appendQueryParameter("orderId", orderId == null ? "" : orderId);
        builder.appendQueryParameter("mailNo", mailNo == null ? "" : mailNo);
        return builder.build().toString();
    }

    public static String buildDetailUrl(String from, String orderId, String mailNo) {
        return build(from, orderId, mailNo);
    }

    public static String getOnlineAdvisoryUrl(String from, String orderId, String mailNo) {
        return build(from, orderId, mailNo);
    }

    /** The service page opened by a take-order page's help button, with the order's status. */
    public static String buildHelpUrl(long orderStatus, String orderId, String mailNo) {
        return Uri.parse(build("cnwl_app_help", orderId, mailNo)).buildUpon()
                .appendQueryParameter("orderStatus", String.valueOf(orderStatus))
                .build().toString();
    }
}
