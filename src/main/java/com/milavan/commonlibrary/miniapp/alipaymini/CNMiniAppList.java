/*
 * Holds the built-in id set and lists that gate mini app features, with getters that can replace
 * each list from remote configuration. At class initialisation allAppIds is filled once from
 * CNInnerMiniAppList.getInnerAppList() plus this class's three ids, so it reflects the config
 * switch as read at that moment and not later changes. The three getters follow
 * CNInnerMiniAppList's steps: read a switch, then on exactly "true" parse a JSON array from the
 * config group.
 */
package com.milavan.commonlibrary.miniapp.alipaymini;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CNMiniAppList {
    public static final String LEGACY_APP_ID = "YOUR_LEGACY_MINI_APP_ID";
    /**
     * These two ids are public and not final, so the lists built from them in the static block
     * keep whatever values the fields held at that time.
     */
    public static String BURY_APP_ID = "YOUR_BURY_MINI_APP_ID";
    public static String HOOK_ROUTE_APP_ID = "YOUR_HOOK_ROUTE_MINI_APP_ID";

    /**
     * A set, so an id that appears both in the inner list and among the ids below is stored once.
     */
    public static Set<String> allAppIds = new HashSet<>();
    public static List<String> buryAppList = new ArrayList<>();
    public static List<String> hookRouteAppList = new ArrayList<>();
    /**
     * 小程序mtop请求白名单列表
     */
    public static List<String> cnMtopWhiteList = new ArrayList<>();

    public static String EMPTY_APP_ID = "";

    static {
        allAppIds.addAll(CNInnerMiniAppList.getInnerAppList());
        allAppIds.add(LEGACY_APP_ID);
        allAppIds.add(BURY_APP_ID);
        allAppIds.add(HOOK_ROUTE_APP_ID);

        // The bury id goes into all three lists; the hook route id goes into the route and mtop
        // lists only.
        buryAppList.add(BURY_APP_ID);
        //路由劫持的白名单小程序
        hookRouteAppList.add(BURY_APP_ID);
        hookRouteAppList.add(HOOK_ROUTE_APP_ID);

        cnMtopWhiteList.add(BURY_APP_ID);
        cnMtopWhiteList.add(HOOK_ROUTE_APP_ID);
    }

    public static List<String> getBuryAppList() {
        String switcher = OrangeConfig.getInstance().
                getConfig("guoguo_mini_app", "mini_app_bury_app_config_switch", "false");
        if (!TextUtils.isEmpty(switcher) && switcher.equals("true")) {
            String buryAppListStr = OrangeConfig.getInstance().
                    getConfig("guoguo_mini_app", "mini_app_bury_app_config", "");
            if (TextUtils.isEmpty(buryAppListStr)) {
                return new ArrayList<>();
            }
            List<String> tmp = null;
            try {
                tmp = JSON.parseObject(buryAppListStr, List.class);
            } catch (Exception e) {
                //ignore
            }
            // Unlike CNInnerMiniAppList, a parsed empty array is returned as it is; only a blank
            // value or a parse failure yields a new empty list.
            if (tmp != null) {
                return tmp;
            }
            return new ArrayList<>();
        }
        // With the switch off, the shared static list is returned, not a copy.
        return buryAppList;
    }

    public static List<String> getHookRouteAppList() {
        String switcher = OrangeConfig.getInstance().
                getConfig("guoguo_mini_app", "mini_app_hook_route_app_config_switch", "false");
        if (!TextUtils.isEmpty(switcher) && switcher.equals("true")) {
            String buryAppListStr = OrangeConfig.getInstance().
                    getConfig("guoguo_mini_app", "mini_app_hook_route_app_config", "");
            if (TextUtils.isEmpty(buryAppListStr)) {
                return new ArrayList<>();
            }
            List<String> tmp = null;
            try {
                tmp = JSON.parseObject(buryAppListStr, List.class);
            } catch (Exception e) {
                //ignore
            }
            if (tmp != null) {
                return tmp;
            }
            return new ArrayList<>();
        }
        return hookRouteAppList;
    }

    public static List<String> getCnMtopWhiteList(){
        // Same steps as the other two getters, using the mtop switch and white list keys.
        String switcher = OrangeConfig.getInstance().
                getConfig("guoguo_mini_app", "mini_app_cn_mtop_config_switch", "false");
        if (!TextUtils.isEmpty(switcher) && switcher.equals("true")) {
            String buryAppListStr = OrangeConfig.getInstance().
                    getConfig("guoguo_mini_app", "mini_app_cn_mtop_white_list_config", "");
            if (TextUtils.isEmpty(buryAppListStr)) {
                return new ArrayList<>();
            }
            List<String> tmp = null;
            try {
                tmp = JSON.parseObject(buryAppListStr, List.class);
            } catch (Exception e) {
                //ignore
            }
            if (tmp != null) {
                return tmp;
            }
            return new ArrayList<>();
        }
        return cnMtopWhiteList;
    }
}
