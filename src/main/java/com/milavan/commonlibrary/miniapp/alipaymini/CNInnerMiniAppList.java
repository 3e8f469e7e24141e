/*
 * Supplies two lists of mini app ids, each either a built-in default or a list read from remote
 * configuration. Each getter first reads a switch value; only the exact text "true" makes it read
 * a JSON array string from the same config group and parse it with fastjson.
 */
package com.milavan.commonlibrary.miniapp.alipaymini;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.List;

public class CNInnerMiniAppList {
    public static final String INNER_APP_ID_A = "YOUR_MINI_APP_ID_A";
    public static final String INNER_APP_ID_B = "YOUR_MINI_APP_ID_B";
    public static final String INNER_APP_ID_C = "YOUR_MINI_APP_ID_C";
    public static final String INNER_APP_ID_D = "YOUR_MINI_APP_ID_D";

    /**
     * Built-in defaults, filled once by the static block. The full list also takes two ids from
     * CNMiniAppList, and the short list repeats its first three entries.
     */
    private static List<String> innerAppList = new ArrayList<>();
    private static List<String> cnInnerAppList = new ArrayList<>();

    static {
        innerAppList.add(INNER_APP_ID_A);
        innerAppList.add(INNER_APP_ID_B);
        innerAppList.add(INNER_APP_ID_D);
        innerAppList.add(CNMiniAppList.BURY_APP_ID);
        innerAppList.add(CNMiniAppList.HOOK_ROUTE_APP_ID);
        innerAppList.add(INNER_APP_ID_C);

        cnInnerAppList.add(INNER_APP_ID_A);
        cnInnerAppList.add(INNER_APP_ID_B);
        cnInnerAppList.add(INNER_APP_ID_D);
    }

    public static List<String> getInnerAppList() {
        String switcher = OrangeConfig.getInstance().
                getConfig("guoguo_mini_app", "mini_app_inner_app_config_switch", "false");
        if (!TextUtils.isEmpty(switcher) && switcher.equals("true")) {
            String innerAppListStr = OrangeConfig.getInstance().
                    getConfig("guoguo_mini_app", "mini_app_inner_app_config", "");
            // With the switch on, a blank config, unparsable JSON or an empty array each give a
            // fresh empty list, never the built-in one.
            if (TextUtils.isEmpty(innerAppListStr)) {
                return new ArrayList<>();
            }
            List<String> tmp = null;
            try {
                tmp = JSON.parseObject(innerAppListStr, List.class);
            } catch (Exception e) {
                //ignore
            }
            if (tmp != null && tmp.size() > 0) {
                return tmp;
            }
            return new ArrayList<>();
        }
        // With the switch off, the shared static list itself is returned, so a caller that
        // modifies it changes what every later caller gets.
        return innerAppList;
    }

    public static List<String> getCnInnerAppList() {
        String switcher = OrangeConfig.getInstance().
                getConfig("guoguo_mini_app", "mini_app_cn_inner_app_config_switch", "false");
        // Same steps as getInnerAppList, using this list's own switch and config keys.
        if (!TextUtils.isEmpty(switcher) && switcher.equals("true")) {
            String innerAppListStr = OrangeConfig.getInstance().
                    getConfig("guoguo_mini_app", "mini_app_cn_inner_app_config", "");
            if (TextUtils.isEmpty(innerAppListStr)) {
                return new ArrayList<>();
            }
            List<String> tmp = null;
            try {
                tmp = JSON.parseObject(innerAppListStr, List.class);
            } catch (Exception e) {
                //ignore
            }
            if (tmp != null && tmp.size() > 0) {
                return tmp;
            }
            return new ArrayList<>();
        }
        return cnInnerAppList;
    }
}
