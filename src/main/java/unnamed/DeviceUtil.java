package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.text.TextUtils;

/**
 * Helpers of the mini-app container for page addresses.
 */
public class DeviceUtil {

    /** The query parameter that marks an H5 page opened as the downgrade of a mini-app page. */
    private static final String DOWNGRADE_QUERY = "isDowngrade=true";

    /**
     * Adds an encoded query ("a=1&b=2") to a url, before any fragment.
     */
    public static String appendQuery(String url, String query) {
        if (TextUtils.isEmpty(query) || url == null) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + query + fragment;
    }

    /** The H5 page's url marked as a downgrade. */
    public static String toDowngradeUrl(String url) {
        return appendQuery(url, DOWNGRADE_QUERY);
    }

    /** Whether the host app is a debug build (debuggable); false before the runtime has its context. */
    public static boolean isDebug() {
        Context context = GlobalContext.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A colour as the mini-app config writes it ("#rrggbb", "#aarrggbb", "#rgb" or a name);
     * transparent when none is given.
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        if (color.length() == 4 && color.charAt(0) == '#') {
            color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2)
                    + color.charAt(3) + color.charAt(3);
        }
        return Color.parseColor(color);
    }
}

