package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils.MiniNavUtils;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.ServiceLocator;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MiniAppLinkRouter {

    public static transient volatile IpChange $ipChange;


    // 标记已经过滤过的链接，避免重复拦截
    private static final String FILTER_PARAM_KEY = "_miniappfilter";
    private static final String TRUE_VALUE = "true";

    // 默认不弹窗的appId
    private static final String DEFAULT_POPUP_APPID = "2021003148649068";

    /**
     * Maps an incoming app id to the id written into the rewritten link. It starts with built-in
     * entries, is shared by all callers, and may have its whole contents replaced by
     * refreshAppIdMap.
     */
    private static Map<String, String> appIdMap = new HashMap<>();

    static {
        /**
         * 增加对小程序appId的重定向： 即应用AppId->小程序AppId
         */
        appIdMap.put("3000000002126532", "2021001129670855");
        appIdMap.put("12122307", "2018090561232478");
        appIdMap.put("3000000026828235", "2021002109688084");
    }

    /**
     * 如果是小程序的Uri则唤醒小程序并返回true，不是则返回false
     *
     * @param data
     * @return
     */
    public static boolean handleMiniAppUri(Uri data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("6c56157a", new Object[]{data})).booleanValue();
        }
        if (data == null || TextUtils.isEmpty(data.toString())) {
            return false;
        }

        // 判断缓存的端内miniapp开关是开还是关
        boolean cachedConfig = ServiceLocator.instance.getConfig3().isTrue("cn_mini_config", "duanquSwitch", true);

        // 判断. 开，true；关，false
        if (cachedConfig) {

            String appId = getAppId(data);
            if (TextUtils.isEmpty(appId)) {
                return false;
            }
            // 已经过滤过的链接不再拦截
            if (hasMiniAppFilter(data)) {
                return false;
            }

            // Membership is tested against the map before the refresh below. If that refresh drops
            // this key, the loop finds no match and the id is left as is.
            if (appIdMap.containsKey(appId)) {
                String uri = data.toString();
                uri = uri.replace("_ariver_appid", "appId");
                String subUri = uri.substring(uri.indexOf("?"));
                String convertedUri = "milavan://startapp/miniapp" + subUri;

                // 从配置刷新映射表
                refreshAppIdMap();

                for (String key :
                        appIdMap.keySet()) {
                    // Only the key equal to the link's app id is used, and only the value of the
                    // appId parameter is replaced.
                    if (key.equals(appId)) {
                        // The lookahead makes the value end at '&', '#' or the end of the string,
                        // so with key K the text "appId=K2" is untouched. With K mapped to V,
                        // "?appId=K&a=1" becomes "?appId=V&a=1". Quoting keeps both the id and the
                        // replacement literal.
                        convertedUri = convertedUri.replaceFirst("([?&])appId=" + Pattern.quote(key) + "(?=[&#]|$)",
                                "$1appId=" + Matcher.quoteReplacement(appIdMap.get(key)));
                        break;
                    }
                }

                // The debug pair is removed only when a '&' follows it, so a trailing pair stays.
                if (convertedUri.contains("nbsource=debug&nbsn=DEBUG&")) {
                    convertedUri = convertedUri.replace("nbsource=debug&nbsn=DEBUG&", "");
                }

                MiniNavUtils.process(convertedUri);
                return true;
            }

            // For an id with no mapping, the original link gets _miniappfilter=true and is routed
            // from the current activity. It returns true because this method has already
            // dispatched the link.
            Uri.Builder filterBuilder = Uri.parse(data.toString()).buildUpon();
            filterBuilder.appendQueryParameter(FILTER_PARAM_KEY, "true");
            Router.from(CurrentActivityTracker.getInstance().getCurrentActivity()).toUri(filterBuilder.build());
            return true;
        } else {

            // With the switch off there is no filter check and no membership test: any link with
            // an app id is converted, mapped if its id is a key, and opened.
            String appId = getAppId(data);
            if (TextUtils.isEmpty(appId)) {
                return false;
            }

            String uri = data.toString();
            uri = uri.replace("_ariver_appid", "appId");
            String subUri = uri.substring(uri.indexOf("?"));
            String convertedUri = "milavan://startapp/miniapp" + subUri;

            refreshAppIdMap();
            for (String key :
                    appIdMap.keySet()) {
                if (key.equals(appId)) {
                    convertedUri = convertedUri.replaceFirst("([?&])appId=" + Pattern.quote(key) + "(?=[&#]|$)",
                            "$1appId=" + Matcher.quoteReplacement(appIdMap.get(key)));
                    break;
                }
            }

            if (convertedUri.contains("nbsource=debug&nbsn=DEBUG&")) {
                convertedUri = convertedUri.replace("nbsource=debug&nbsn=DEBUG&", "");
            }

            MiniNavUtils.process(convertedUri);
            return true;
        }
    }

    /**
     * 判断该URI是否带有过滤标记参数
     *
     * @param data
     * @return
     */
    public static boolean hasMiniAppFilter(Uri data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f2dbd019", new Object[]{data})).booleanValue();
        }
        // Only the exact value "true" counts. Uri.getQueryParameter throws on opaque URIs, and
        // handleMiniAppUri reaches here only after getAppId found a value, which needs a
        // hierarchical URI.
        return StringUtil.equals(data.getQueryParameter(FILTER_PARAM_KEY), TRUE_VALUE);
    }

    /**
     * 获得映射后的小程序appId
     *
     * @param appId
     * @return
     */
    public static String getMappedAppId(String appId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("cd0c408b", new Object[]{appId});
        }
        // Returns null both for empty input and for an id with no mapping.
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        // 更新map
        refreshAppIdMap();
        return appIdMap.get(appId);
    }

    public static Map<String, String> refreshAppIdMap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Map<String, String>) ipChange.ipc$dispatch("9a51dba3", new Object[0]);
        }
        String config_switch = OrangeConfig.getInstance().getConfig("guoguo_mini_app",
                "mini_app_bottom_line_appids_switch",
                "");

        String config = OrangeConfig.getInstance().getConfig("guoguo_mini_app",
                "mini_app_bottom_line_appids",
                "");


        // The map changes only when the switch is exactly "true" and the config parses to a
        // non-empty JSON object. An empty config, a parse error or an empty object keeps the
        // current map. On success the whole map is replaced, so a config of {"A":"B"} leaves A→B
        // as the only entry and drops the built-in ones.
        if (!TextUtils.isEmpty(config_switch) && config_switch.equals("true")) {
            if (TextUtils.isEmpty(config)) {
                return appIdMap;
            }

            Map<String, String> ordMap = null;
            try {
                ordMap = JSON.parseObject(config, Map.class);
            } catch (Exception e) {
            }
            if (ordMap != null && ordMap.size() > 0) {
                appIdMap.clear();
                appIdMap.putAll(ordMap);
            }
        }

        return appIdMap;
    }

    /**
     * 得到小程序的uri中的AppId
     *
     * @param data
     * @return
     */
    public static String getAppId(Uri data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f39041e6", new Object[]{data});
        }
        String appId = null;
        // Opaque URIs such as "mailto:x" have no readable query, so they yield null instead of
        // throwing.
        if (data.isHierarchical()) {
            appId = data.getQueryParameter("_ariver_appid");
        }
        return appId;
    }

    /**
     * 判断miniapp路由链接是否是合法的小程序链接
     *
     * @param miniappUrl
     * @return
     */
    public static boolean isMiniAppLink(String miniappUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("14ceadfa", new Object[]{miniappUrl})).booleanValue();
        }
        if (TextUtils.isEmpty(miniappUrl)) {
            return false;
        }
        Uri targetUri = Uri.parse(miniappUrl.trim());

        final String scheme = targetUri.getScheme();
        if (TextUtils.isEmpty(scheme)) {

            return false;
        }

        // This is a prefix test and is case-sensitive, so any scheme beginning with "milavan"
        // passes. The host is not checked.
        if (!scheme.startsWith("milavan")) {
            return false;
        }

        // milavan://startapp/miniapp即是路径部分为1， 并且这个路径名字的内容为miniapp
        List<String> paths = targetUri.getPathSegments();
        if (paths != null && paths.size() == 1 && "miniapp".equalsIgnoreCase(paths.get(0))) {

            String miniAppId = null;
            Bundle miniAppParams = new Bundle();
            Set<String> queryNames = targetUri.getQueryParameterNames();
            for (String key : queryNames) {
                // The key matches in any case, so appId, APPID and appid all count. With several
                // such keys, the last one iterated wins.
                if ("appid".equalsIgnoreCase(key)) {
                    miniAppId = targetUri.getQueryParameter(key);
                    continue;
                }
                miniAppParams.putString(key, targetUri.getQueryParameter(key));
            }
            return !TextUtils.isEmpty(miniAppId);
        }

        return false;
    }

    /**
     * miniapp路由链接是否是合法的带appid链接
     *
     * @param miniappUrl
     * @return
     */
    public static boolean hasAppIdParam(String miniappUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("5f00473b", new Object[]{miniappUrl})).booleanValue();
        }
        if (TextUtils.isEmpty(miniappUrl)) {
            return false;
        }
        Uri targetUri = Uri.parse(miniappUrl.trim());

        String miniAppId = "";
        Set<String> queryNames = targetUri.getQueryParameterNames();
        for (String key : queryNames) {
            // Unlike isMiniAppLink, neither the scheme nor the path is checked. Any URL whose
            // query has an appid key, in any case, with a non-empty value passes, and later
            // matches overwrite earlier ones.
            if ("appid".equalsIgnoreCase(key)) {
                miniAppId = targetUri.getQueryParameter(key);
            }
        }
        return !TextUtils.isEmpty(miniAppId);
    }

    /**
     * miniapp路由链接是否是合法的带appid链接
     *
     * @param miniappUrl
     * @return
     */
    public static boolean hasAppId(String miniappUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a931e07c", new Object[]{miniappUrl})).booleanValue();
        }
        if (TextUtils.isEmpty(miniappUrl)) {
            return false;
        }
        Uri uri = Uri.parse(miniappUrl);
        // This check looks only for _ariver_appid, and the string is not trimmed first.
        if (TextUtils.isEmpty(getAppId(uri))) {
            return false;
        }
        return true;

    }

    /**
     * 配表管理指定appid不弹窗，
     *
     * @param appId
     * @return
     */
    public static boolean isPopupEnabledForAppId(String appId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f36379bd", new Object[]{appId})).booleanValue();
        }
        // An empty id keeps popups enabled. The config is a comma-separated list, falling back to
        // the built-in default, and entries are compared exactly without trimming. For example,
        // the config "a,b" with appId "b" returns false, but "a, b" would not match "b".
        if (TextUtils.isEmpty(appId)) {
            return true;
        }
        // 通过orange配置不弹窗，多个appId以逗号分隔
        final String appIds = OrangeConfigManager.getInstance().getConfig("guoguo_mini_app", "disable_popup_dialog_appid",
                DEFAULT_POPUP_APPID);
        String[] ids = appIds.split(",");
        if (ids == null || ids.length <= 0) {
            return true;
        }

        for (String pappId : ids) {
            if (TextUtils.equals(pappId, appId)) {
                return false;
            }
        }

        return true;
    }
}
