/*
 * Supplies the reservation city list from a JSON config, taken from shared preferences when one is
 * stored there and otherwise loaded from reservation_config.json through JsonSaveUtil. getConfig
 * parses it and fills each partner's missing promise and service declaration from the default
 * partner entries. It then appends a 其他城市 entry with an empty city code and keeps the resulting
 * list in a static field. updateConfigCache stores a remote config only when nothing is stored or
 * its versionCode differs, and it clears that field so the next getConfig parses again.
 */
package com.milavan.wireless.utils;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mtop.business.datamodel.ReservationConfigModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约寄件Config工具类
 */

public final class ReservationConfigUtils {

    private static final String CONFIG_FILE_NAME = "reservation_config.json";

    /**
     * 已解析的寄件城市配置缓存
     */
    private static List<ReservationConfigModel.CityInfo> cachedReservationCities;


    /**
     * Returns the versionCode of the stored config, or of the file config when nothing is stored;
     * the result is null if the JSON cannot be parsed or has no versionCode.
     */
    public static synchronized String getVersionCode() {
        String configJson = getConfigFromCache();
        if (TextUtils.isEmpty(configJson)) {
            configJson = getConfigFromAsset();
        }
        String versionCode = null;
        try {
            JSONObject jo = new JSONObject(configJson);
            versionCode = jo.getString("versionCode");
        } catch (JSONException ignore) {
        }

        return versionCode;
    }


    /**
     * 更新config配置信息
     * @param remoteConfig
     */
    public static synchronized void updateConfigCache(String remoteConfig){
        if(!TextUtils.isEmpty(remoteConfig)){
            try {
                JSONObject joRemoteConfig = new JSONObject(remoteConfig);
                String configJson = getConfigFromCache();
                if (TextUtils.isEmpty(configJson)) {
                    // With nothing stored yet, the remote config is saved without a version check.
                    cacheConfig(joRemoteConfig.toString());
                    cachedReservationCities = null;
                } else {
                    String oriVersionCode = getVersionCode();
                    String newVersionCode = joRemoteConfig.getString("versionCode");
                    // Example: a stored versionCode of 3 and a remote one of 3 leave everything
                    // untouched, while a remote 4 replaces the stored JSON and drops the parsed
                    // list. A remote config with no versionCode throws JSONException above and is
                    // ignored.
                    if (!newVersionCode.equals(oriVersionCode)) {
                        cacheConfig(joRemoteConfig.toString());
                        cachedReservationCities = null;
                    }
                }
            } catch (JSONException ignore) {
            }
        }
    }

    public static synchronized List<ReservationConfigModel.CityInfo> getConfig() {
        // The same list object is returned on every call until updateConfigCache clears it, so
        // changes a caller makes to it are seen by all later callers.
        if (cachedReservationCities != null) {
            return cachedReservationCities;
        }

        String configJson = getConfigFromCache();
        if (TextUtils.isEmpty(configJson)) {
            configJson = getConfigFromAsset();
        }
        JsonSaveUtil jsonUtil = JsonSaveUtil.getInstance(MilavanApplication.getInstance());
        ReservationConfigModel config = jsonUtil.json2Class(configJson, ReservationConfigModel.class);

        //获取寄件CP的重复信息，如承诺，服务申明
        //CP可在线上配置新的承诺
        for (ReservationConfigModel.CityInfo cityInfo : config.reservationCities) {
            // Each field is filled separately from the first default entry with the same cpCode; a
            // partner with no matching default keeps the empty value.
            for (ReservationConfigModel.CPInfo cpInfo : cityInfo.milavanPartners) {
                if (TextUtils.isEmpty(cpInfo.cpPromise)) {
                    for (ReservationConfigModel.DefaultCPInfo defaultCPInfo : config.defaultCpConfig) {
                        if (cpInfo.cpCode.equals(defaultCPInfo.cpCode)) {
                            cpInfo.cpPromise = defaultCPInfo.cpPromise;
                            break;
                        }
                    }
                }

                if (TextUtils.isEmpty(cpInfo.cpServiceDeclaration)) {
                    for (ReservationConfigModel.DefaultCPInfo defaultCPInfo : config.defaultCpConfig) {
                        if (cpInfo.cpCode.equals(defaultCPInfo.cpCode)) {
                            cpInfo.cpServiceDeclaration = defaultCPInfo.cpServiceDeclaration;
                            break;
                        }
                    }
                }
            }
        }

        //给config尾部添加 “其他城市”
        ReservationConfigModel.CityInfo cityInfo = new ReservationConfigModel.CityInfo();
        cityInfo.cityCode = "";
        cityInfo.cityName = "其他城市";
        // Added after the defaults loop and before caching, so it appears once, at the end of each
        // freshly parsed list.
        config.reservationCities.add(cityInfo);
        cachedReservationCities = config.reservationCities;

        return cachedReservationCities;
    }

    /**
     * Not synchronized itself, but the lookup goes through the synchronized getConfig. An empty
     * cityCode returns false before the search, so the appended 其他城市 entry, whose code is empty,
     * never counts as signed.
     */
    public static boolean isSignedCity(String cityCode) {

        if (!TextUtils.isEmpty(cityCode)) {
            List<ReservationConfigModel.CityInfo> cityInfos = getConfig();
            for (ReservationConfigModel.CityInfo cityInfo : cityInfos) {
                if (cityInfo.cityCode.equals(cityCode)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same lookup as isSignedCity, returning the first matching CityInfo or null.
     */
    public static ReservationConfigModel.CityInfo getCity(String cityCode) {
        if (!TextUtils.isEmpty(cityCode)) {
            List<ReservationConfigModel.CityInfo> cityInfos = getConfig();
            for (ReservationConfigModel.CityInfo cityInfo : cityInfos) {
                if (cityInfo.cityCode.equals(cityCode)) {
                    return cityInfo;
                }
            }
        }

        return null;
    }

    private static String getConfigFromAsset() {
        JsonSaveUtil jsonUtil = JsonSaveUtil.getInstance(MilavanApplication.getInstance());
        String configJson = jsonUtil.getJsonFromFile(ReservationConfigUtils.CONFIG_FILE_NAME);
        return configJson;
    }

    private static String getConfigFromCache(){
        SharedPreUtils sharedPre = SharedPreUtils.getInstance(MilavanApplication.getInstance());
        String jsonStr = sharedPre.getCachedReservationConfig();
        return jsonStr;
    }

    private static void cacheConfig(String configJson){
        SharedPreUtils sharedPre = SharedPreUtils.getInstance(MilavanApplication.getInstance());
        sharedPre.setReservationConfig(configJson);
    }


    /**
     * Private constructor: every member is static.
     */
    private ReservationConfigUtils() {
    }
}
