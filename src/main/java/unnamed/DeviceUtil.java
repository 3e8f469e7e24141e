package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.text.TextUtils;

import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;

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

    /**
     * Whether the host is one of the platform's own (inner) apps; this app hosts mini apps as an
     * open-platform app, so its sessions are kept under "OPEN".
     */
    public static boolean isInnerEnv() {
        return false;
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

    /** The package file that names the app's pages and their windows. */
    public static String getAppName() {
        return "app.json";
    }

    /** A short stable hash of a text (hex MD5), such as a package's local index. */
    public static String hash(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5")
                    .digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return String.valueOf(String.valueOf(text).hashCode());
        }
    }

    /** The address a tab opens: its page, with the start query when there is one. */
    public static String buildTabUrl(WMLAppManifest.TabItemModel tab, String query) {
        if (tab == null) {
            return null;
        }
        return TextUtils.isEmpty(query) ? tab.pagePath : tab.pagePath + "?" + query;
    }

    /** The page shown by the mini-app container that context is; null when it shows none. */
    private static WMLBaseFragment currentPage(Context context) {
        if (!(context instanceof ContainerPage) || ((ContainerPage) context).getRouter() == null) {
            return null;
        }
        android.support.v4.app.Fragment fragment = ((ContainerPage) context).getRouter().getCurrentFragment();
        return fragment instanceof WMLBaseFragment ? (WMLBaseFragment) fragment : null;
    }

    /** Moves the current page's content ("top", "bottom", "intercept", "current" or a distance). */
    public static void setWebViewTop(Context context, String position, String animated) {
        WMLBaseFragment page = currentPage(context);
        if (page != null) {
            page.setContentViewTop(position, animated);
        }
    }

    /** The current page's background: a picture, else a colour, sized as the mode says. */
    public static void setWebViewBackground(Context context, String imageUrl, String color, String resizeMode) {
        WMLBaseFragment page = currentPage(context);
        if (page != null) {
            page.setContentViewBg(imageUrl, color, resizeMode);
        }
    }

    /** Whether the current page may be pulled down. */
    public static void setCanPullDown(Context context, boolean enable) {
        WMLBaseFragment page = currentPage(context);
        if (page != null) {
            page.enableContentPullDown(enable);
        }
    }

    public static boolean startPullDownRefresh(Context context) {
        WMLBaseFragment page = currentPage(context);
        return page != null && page.startPullDownRefresh();
    }

    public static boolean stopPullDownRefresh(Context context) {
        WMLBaseFragment page = currentPage(context);
        return page != null && page.stopPullDownRefresh();
    }

    /** The current page's pull-down area style ("dark" or "light"). */
    public static boolean setBackgroundTextStyle(String textStyle, Context context) {
        WMLBaseFragment page = currentPage(context);
        return page != null && page.setBackgroundTextStyle(textStyle);
    }

    /** The screen's width in pixels; 0 before the runtime has its context. */
    public static int getScreenWidth() {
        Context context = GlobalContext.getContext();
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Whether H5 pages send their requests through WindVane's network: not without the UC core. */
    public static boolean isThirdNetworkEnabled() {
        return false;
    }
}
