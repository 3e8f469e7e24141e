package com.milavan.wireless.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.taobao.orange.OrangeConfig;

import java.util.Locale;
import java.util.Map;

/**
 * What a link is (web, Weex, React Native, Flutter, the app's own page) and whether it may be
 * opened: the checks the router and the web pages make before loading a link.
 */
public class URLUtils {

    private static final String TAG = "URLUtils";
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";
    private static final String ORANGE_GROUP = "common";

    /**
     * Asks the user before a link outside the trusted sites is opened.
     */
    public interface JumpOutDialog {
        void showDialog();
    }

    public static boolean isURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        return lower.startsWith(HTTP) || lower.startsWith(HTTPS) || Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    public static boolean isHttpsUrl(String url) {
        return url != null && url.trim().toLowerCase(Locale.US).startsWith(HTTPS);
    }

    /** A Weex page: a link that carries a Weex bundle. */
    public static boolean isWeexURL(String url) {
        return url != null && (url.contains("_wx_tpl=") || url.contains("wh_weex=true"));
    }

    public static boolean isWeexUrl(String url) {
        return isWeexURL(url);
    }

    /** A React Native page: a link to a JS bundle. */
    public static boolean isReactUrlJs(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return (path != null && path.endsWith(".js")) || url.contains("_rn_bundle=");
    }

    public static boolean isRnUrl(String url) {
        return isReactUrlJs(url);
    }

    /** A Flutter page: a link that names the Flutter route. */
    public static boolean isFlutterPage(String url) {
        return url != null && url.contains("flutter_path") && !url.contains("un_flutter=true");
    }

    /**
     * Hands the Flutter route and the link's parameters to the page as intent extras.
     */
    public static void addFlutterExtra(String url, Intent intent) {
        if (TextUtils.isEmpty(url) || intent == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return;
        }
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        intent.putExtra("flutter_url", url);
    }

    /** A link the app opens as one of its own pages rather than as a web page. */
    public static boolean isNativeUrl(String url) {
        return matchNativeSchema(url);
    }

    /**
     * True for a link with a scheme other than the web's (the app's guoguo:// pages, tel:, other
     * apps' schemes): the app handles it instead of a web view.
     */
    public static boolean matchNativeSchema(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        if (scheme == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.US);
        return !"http".equals(scheme) && !"https".equals(scheme) && !"about".equals(scheme)
                && !"data".equals(scheme) && !"javascript".equals(scheme) && !"file".equals(scheme);
    }

    /**
     * False for a link that must never be followed: script links, and files inside the app's own
     * data.
     */
    public static boolean isSafeOuterUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        if (lower.startsWith("javascript:") || lower.startsWith("vbscript:")) {
            return false;
        }
        if (lower.startsWith("file:")) {
            String path = Uri.parse(url.trim()).getPath();
            return path == null || !(path.startsWith("/data/") || path.contains("/../"));
        }
        return true;
    }

    /**
     * True when the page may load the link: a safe link on a trusted site (the remote config's
     * host list; every site while it names none). Otherwise the user is asked through dialog, or
     * the built-in dialog when showDialog, and the link is not loaded.
     */
    public static boolean checkUrlSecurity(final String url, JumpOutDialog dialog, final Activity activity, boolean showDialog) {
        if (!isSafeOuterUrl(url)) {
            return false;
        }
        if (!isURL(url)) {
            return true;
        }
        String whiteList = OrangeConfig.getInstance().getConfig(ORANGE_GROUP, "url_security_white_list", "");
        if (TextUtils.isEmpty(whiteList)) {
            return true;
        }
        String host = Uri.parse(url.trim()).getHost();
        if (host != null) {
            for (String allowed : whiteList.split(",")) {
                String suffix = allowed.trim().toLowerCase(Locale.US);
                if (!suffix.isEmpty() && (host.toLowerCase(Locale.US).equals(suffix) || host.toLowerCase(Locale.US).endsWith("." + suffix))) {
                    return true;
                }
            }
        }
        MilavanLog.i(TAG, "url outside the trusted sites: " + url);
        if (dialog != null) {
            dialog.showDialog();
        } else if (showDialog && activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage("即将离开本应用，打开第三方网页")
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (Exception e) {
                                MilavanLog.e(TAG, "open outside url error: " + e.getMessage());
                            }
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
        return false;
    }

    /**
     * Whether the web page asks before the back key leaves it: pages on the remote config's list
     * (host and path prefixes).
     */
    public static boolean urlInWhiteListWhenBackPressed(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String list = OrangeConfig.getInstance().getConfig(ORANGE_GROUP, "back_pressed_url_white_list", "");
        if (TextUtils.isEmpty(list)) {
            return false;
        }
        for (String entry : list.split(",")) {
            String prefix = entry.trim();
            if (!prefix.isEmpty() && url.contains(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static String convertHttp2Https(String url) {
        if (url != null && url.trim().toLowerCase(Locale.US).startsWith(HTTP)) {
            return HTTPS + url.trim().substring(HTTP.length());
        }
        return url;
    }

    public static String checkHttpLink2Https(String url) {
        return convertHttp2Https(url);
    }

    /** Logs a link that still goes over plain HTTP. */
    public static void remindUserUrlIsHttpIfNeed(String url) {
        if (url != null && url.trim().toLowerCase(Locale.US).startsWith(HTTP)) {
            MilavanLog.w(TAG, "page loads over http: " + url);
        }
    }

    /**
     * Adds the parameters to the link's query; a null or empty map leaves it as it is.
     */
    public static String appendUri(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /** Same scheme, host and path: the same page whatever its parameters. */
    public static boolean isSameSchemaHostPath(String first, String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return false;
        }
        Uri a = Uri.parse(first.trim());
        Uri b = Uri.parse(second.trim());
        return TextUtils.equals(a.getScheme(), b.getScheme()) && TextUtils.equals(a.getHost(), b.getHost())
                && TextUtils.equals(a.getPath(), b.getPath());
    }

    /**
     * The app's web page at path on the host of the stage the app runs in.
     */
    public static String formatByEnv(String path) {
        if (path == null || isURL(path) && path.contains("://")) {
            return path;
        }
        String host = "https://h5.app.example/";
        MilavanApplication app = MilavanApplication.getInstance();
        Stage stage = app == null ? null : app.getStage();
        if (stage == Stage.PRE) {
            host = "https://h5.app.pre.example/";
        } else if (stage == Stage.TEST) {
            host = "http://h5.app.test.example/";
        }
        return host + (path.startsWith("/") ? path.substring(1) : path);
    }
}
