package com.milavan.wireless.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.mtop.datamodel.ThirdCompany;
import com.milavan.wireless.mtop.datamodel.ThirdCompanyConfig;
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

    /** The home splash config of the "home" namespace; defaultValue when unset. */
    public static String getHomeSplash(String defaultValue) {
        return OrangeConfig.getInstance().getConfig("home", "home_splash", defaultValue);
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
                if (thirdCompany.menuShow) {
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
            if (companyCode.equals(thirdCompany.companyCode)) {
                return thirdCompany;
            }
        }
        return null;
    }

}
