package com.milavan.wireless.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.mtop.business.datamodel.ThirdCompany;
import com.milavan.wireless.mtop.business.datamodel.ThirdCompanyConfig;
import com.milavan.wireless.utils.configure.ChooseNeedJsonUtils;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.List;

public class OrangeConfigInitDataUtils {

    /** Whether crowd-sourcing is open: true unless the config says otherwise (any case of "true"). */
    public static boolean getCrowedSourceData() {
        String value = OrangeConfig.getInstance().getConfig(com.milavan.commonsharelibrary.etc.LibConstant.CROWD_GROUP_KEY,
                com.milavan.commonsharelibrary.etc.LibConstant.CROWD_KEY, "true");
        return "true".equalsIgnoreCase(value);
    }

    /** How many orders a courier may take; 15 when unset or not a number. */
    public static int getTakeOrderNumber() {
        String value = OrangeConfig.getInstance().getConfig(com.milavan.commonsharelibrary.etc.LibConstant.CROWD_GROUP_KEY,
                com.milavan.commonsharelibrary.etc.LibConstant.CROWD_TAKEORDER_NUM, "15");
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 15;
        }
    }

    /** Whether the phone's contacts may be sent after login: off unless the config says "true". */
    public static boolean getContactsUploadAvailable() {
        return "true".equalsIgnoreCase(OrangeConfig.getInstance().getConfig("personal", "contacts_upload_available", "false"));
    }

    /** The remote log settings (JSON: level, tag, appKey, open, expireTime); "" when unset. */
    public static String getLogConfig() {
        return OrangeConfig.getInstance().getConfig("log", "log_config", "");
    }

    /** The version of the home banners; 0 when unset or not a number. */
    public static int getHomeVersionInOrange() {
        return parseInt(OrangeConfig.getInstance().getConfig(com.milavan.commonsharelibrary.etc.LibConstant.GROUP_HOME,
                com.milavan.commonsharelibrary.etc.LibConstant.HOME_BANNER_VERSION, "0"));
    }

    /** The version of the station banners; 0 when unset or not a number. */
    public static int getStationVersionInOrange() {
        return parseInt(OrangeConfig.getInstance().getConfig(com.milavan.commonsharelibrary.etc.LibConstant.GROUP_STATION,
                com.milavan.commonsharelibrary.etc.LibConstant.STATION_BANNER_VERSION, "0"));
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The banners of the send reservation page (JSON); defaultValue when unset. */
    public static String getSendBanner(String defaultValue) {
        String banner = OrangeConfig.getInstance().getConfig(com.milavan.commonsharelibrary.etc.LibConstant.GROUP_SEND_RESERVATION,
                com.milavan.commonsharelibrary.etc.LibConstant.SEND_RESERVATION_BANNER, defaultValue);
        return banner != null ? banner : defaultValue;
    }

    /** How often (ms) the address search may ask for places while typing; 300 when unset or not a number. */
    public static long getRequestIntervalTime() {
        String value = OrangeConfig.getInstance().getConfig(com.milavan.commonsharelibrary.etc.LibConstant.GROUP_POSTMAN,
                com.milavan.commonsharelibrary.etc.LibConstant.POI_SEARCH_INTERVAL_TIME, "300");
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 300L;
        }
    }

    /** The goods categories a courier order offers (postman namespace); defaultValue when unset. */
    public static String getGoodsCategories(String defaultValue) {
        return OrangeConfig.getInstance().getConfig(com.milavan.commonsharelibrary.etc.LibConstant.GROUP_POSTMAN, "goods_categories", defaultValue);
    }

    /** The switches of the help-pickup ("bang") service (station namespace, JSON); defaultValue when unset. */
    public static String getBangSwitch(String defaultValue) {
        return OrangeConfig.getInstance().getConfig(com.milavan.commonsharelibrary.etc.LibConstant.GROUP_STATION, "bang_switch", defaultValue);
    }

    /** The home page's start-up banners (JSON); "" when unset. */
    public static String getHomeStartUpBannerInOrange() {
        return OrangeConfig.getInstance().getConfig(com.milavan.commonsharelibrary.etc.LibConstant.GROUP_HOME, "home_start_up_banner", "");
    }

    /** The home page's main feature group (JSON); "" when unset. */
    public static String getHomeMainFeatureGroupInOrange() {
        return OrangeConfig.getInstance().getConfig(com.milavan.commonsharelibrary.etc.LibConstant.GROUP_HOME, "home_main_feature", "");
    }

    /** The home page's new feature group (JSON); "" when unset. */
    public static String getHomeNewFeatureGroupInOrange() {
        return OrangeConfig.getInstance().getConfig(com.milavan.commonsharelibrary.etc.LibConstant.GROUP_HOME, "home_new_feature", "");
    }

    /** The home page's station feature group (JSON); "" when unset. */
    public static String getHomeNewStationFeatureGroupInOrange() {
        return OrangeConfig.getInstance().getConfig(com.milavan.commonsharelibrary.etc.LibConstant.GROUP_HOME, "home_new_station_feature", "");
    }

    /** How many columns each home feature group has (JSON); "" when unset. */
    public static String getHomeNewColumnCountsInOrange() {
        return OrangeConfig.getInstance().getConfig(com.milavan.commonsharelibrary.etc.LibConstant.GROUP_HOME, "home_new_columns_count", "");
    }

    /** The home page's new feature group shown after login (JSON); "" when unset. */
    public static String getHomeNewFeatureAfterLoginGroupInOrange() {
        return OrangeConfig.getInstance().getConfig(com.milavan.commonsharelibrary.etc.LibConstant.GROUP_HOME, "home_new_feature_after_login", "");
    }

    /** The home splash config of the "home" namespace; defaultValue when unset. */
    public static String getHomeSplash(String defaultValue) {
        return OrangeConfig.getInstance().getConfig("home", "home_splash", defaultValue);
    }

    /** The home theme config of the "home" namespace; defaultValue when unset. */
    public static String getHomeTheme(String defaultValue) {
        return OrangeConfig.getInstance().getConfig(com.milavan.commonsharelibrary.etc.LibConstant.GROUP_HOME,
                com.milavan.commonsharelibrary.etc.LibConstant.HOME_HOME_THEME, defaultValue);
    }

    /** The home splash config meant for one channel (ttid); defaultValue when unset. */
    public static String getHomeSplashByTTID(String defaultValue, String ttid) {
        return OrangeConfig.getInstance().getConfig("home", "home_splash_" + ttid, defaultValue);
    }

    public static String getHomePageOpenUrlConfigInOrange() {
        // Returns "" when the key is absent, before it is passed on to getNeedJson.
        String config = OrangeConfig.getInstance().getConfig("home", "homepage_openurl_config", "");
        config = ChooseNeedJsonUtils.getInstance().getNeedJson(config);
        return config;
    }

    /**
     * A non-empty remote value wins and is cached in SharedPreUtils. When the remote value is
     * empty, the last cached copy is used. Returns null when both are empty or when parsing fails.
     */
    private static ThirdCompanyConfig getThirdCompanyConfig() {
        SharedPreUtils sharedPreUtils = SharedPreUtils.getInstance();
        String configStr=OrangeConfig.getInstance().getConfig("package","third_company_config","");
        if (TextUtils.isEmpty(configStr)){
            configStr=sharedPreUtils.getThirdCompanyConfig();
        }else{
            sharedPreUtils.setThirdCompanyConfig(configStr);
        }
        if (TextUtils.isEmpty(configStr)) {
            return null;
        }
        try {
            return JSON.parseObject(configStr, ThirdCompanyConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Never returns null. The list is empty when there is no config or no company list. With
     * onlyShowSwitchMenu set, only entries with menuShow are kept.
     */
    public static List<ThirdCompany> getValidThirdCompanyList(boolean onlyShowSwitchMenu) {
        List<ThirdCompany> validThirdCompanyList = new ArrayList<ThirdCompany>();
        ThirdCompanyConfig thirdCompanyConfig = getThirdCompanyConfig();
        if (thirdCompanyConfig == null) {
            return validThirdCompanyList;
        }
        if (thirdCompanyConfig.getThirdCompanyList() == null) {
            return validThirdCompanyList;
        }
        List<ThirdCompany> thirdCompanyList = thirdCompanyConfig.getThirdCompanyList();
        for (ThirdCompany thirdCompany : thirdCompanyList) {
            if (onlyShowSwitchMenu) {
                if (thirdCompany.getMenuShow()) {
                    validThirdCompanyList.add(thirdCompany);
                }
            }
            else {
                validThirdCompanyList.add(thirdCompany);
            }
        }
        return validThirdCompanyList;
    }

    /**
     * Searches every company, whatever its menuShow value, and returns the first match. Returns
     * null for an empty code or when nothing matches.
     */
    public static ThirdCompany getThirdCompanyByCode(String companyCode) {
        if (TextUtils.isEmpty(companyCode)) {
            return null;
        }
        List<ThirdCompany> thirdCompanyList = getValidThirdCompanyList(false);
        if (thirdCompanyList == null || thirdCompanyList.isEmpty()) {
            return null;
        }
        for (ThirdCompany thirdCompany : thirdCompanyList) {
            if (companyCode.equals(thirdCompany.getCompanyCode())) {
                return thirdCompany;
            }
        }
        return null;
    }

}
