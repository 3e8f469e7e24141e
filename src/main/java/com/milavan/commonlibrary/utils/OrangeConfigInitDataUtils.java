/*
 * Turns string values fetched from remote config by group and key into typed settings, falling
 * back to a hard-coded default whenever the value is missing or cannot be parsed. Each getter is
 * independent and stateless; the JD login getter additionally parses a JSON object so either URL
 * can be overridden on its own.
 */
package com.milavan.commonlibrary.utils;

import com.milavan.commonsharelibrary.etc.LibConstant;
import com.taobao.orange.OrangeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class OrangeConfigInitDataUtils {
    public static boolean getCrowedSourceData() {
        String value = OrangeConfig.a().a(LibConstant.CROWD_GROUP_KEY, LibConstant.CROWD_KEY, "true");
        // Only "true" in any letter case enables it; "yes", "1" or null all give false, while the
        // default passed above makes an unset value true.
        return "true".equalsIgnoreCase(value);
    }

    public static int getTakeOrderNumber() {
        String temp = OrangeConfig.a().a(LibConstant.CROWD_GROUP_KEY, LibConstant.CROWD_TAKEORDER_NUM, "15");
        // A non-numeric value such as "abc" or "" fails parseInt and leaves 15, matching the
        // config default.
        int num = 15;
        try {
            num = Integer.parseInt(temp);
        } catch (Exception e) {

        }
        return num;
    }

    public static int getHomeVersionInOrange() {
        String temp = OrangeConfig.a().a(LibConstant.GROUP_HOME, LibConstant.HOME_BANNER_VERSION, "0");
        int version = 0;
        try {
            version = Integer.parseInt(temp);
        } catch (Exception e) {

        }
        return version;
    }

    public static int getStationVersionInOrange() {
        String temp = OrangeConfig.a().a(LibConstant.GROUP_STATION, LibConstant.STATION_BANNER_VERSION, "0");
        int version = 0;
        try {
            version = Integer.parseInt(temp);
        } catch (Exception e) {

        }
        return version;
    }

    public static String getSendBanner(String defaultBanner) {
        String banner = OrangeConfig.a().a(LibConstant.GROUP_SEND_RESERVATION, LibConstant.SEND_RESERVATION_BANNER, defaultBanner);
        // The null check covers a null return despite the default; the caller's default may itself
        // be null, in which case null is returned.
        if (banner != null) {
            return banner;
        } else {
            return defaultBanner;
        }
    }

    public static String getHomeSplash(String defaultSplash) {
        String splash = OrangeConfig.a().a(LibConstant.GROUP_HOME, LibConstant.HOME_HOME_SPLASH, defaultSplash);
        if (splash != null) {
            return splash;
        } else {
            return defaultSplash;
        }
    }

    public static String getHomeTheme(String defaultTheme) {
        String theme = OrangeConfig.a().a(LibConstant.GROUP_HOME, LibConstant.HOME_HOME_THEME, defaultTheme);
        if (theme != null) {
            return theme;
        } else {
            return defaultTheme;
        }
    }

    public static final String LOGIN_URL = "http://home.m.jd.com/myJd/home.action";
    public static final String SUCCESS_URL = "http://home.m.jd.com/myJd/home.action?sid=";

    public static JingDongLoginData getJingdongLoginUrl() {
        String jingdongLogin = OrangeConfig.a().a(LibConstant.GROUP_PACKAGE, LibConstant.PACKAGE_KEY_JINGDONG_LOGIN_URL, "");
        String loginUrl = LOGIN_URL;
        String successUrl = SUCCESS_URL;
        try {
            // The config default is the empty string, which org.json rejects, so an unset value
            // lands in the catch and keeps both constants.
            JSONObject object = new JSONObject(jingdongLogin);
            // Each key overrides independently: {"login_url":"x"} gives login x with the default
            // success URL.
            if (object.has("login_url")) {
                loginUrl = object.getString("login_url");
            }
            if (object.has("success_url")) {
                successUrl = object.getString("success_url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loginUrl = LOGIN_URL;
            successUrl = SUCCESS_URL;
        }
        return new JingDongLoginData(loginUrl, successUrl);
    }

    public static long getRequestIntervalTime() {
        String intervalTime = OrangeConfig.a().a(LibConstant.GROUP_POSTMAN, LibConstant.POI_SEARCH_INTERVAL_TIME, "300");
        // Same pattern as the integer getters: any unparseable value leaves 300.
        long time = 300L;
        try {
            time = Long.parseLong(intervalTime);
        } catch (Exception e) {

        }
        return time;
    }
}
