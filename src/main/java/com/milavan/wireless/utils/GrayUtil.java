/*
 * Looks up per-city gray settings in the HybridGrayScale config namespace. Its city_gray entry
 * maps the city id stored as CURRENT_CITY_ID to a list of gray keys, and each key names another
 * entry in the namespace that holds a JSON object. Both methods walk that list in order, so a
 * later key overrides an earlier one, and both return an empty string when nothing is found.
 */
package com.milavan.wireless.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.List;

public class GrayUtil {
    private static String REDIRECT_URL_LIST = "redirectUrlList";
    /**
     * Field read from each service object under serviceToUrlList.
     */
    private static String URL = "url";

    /**
     * Returns the url for serviceId; for example, a city with keys [a, b] where both map the
     * service to a url returns b's url.
     */
    public static String getHybridUrlFromService(String serviceId) {
        String hybridUrl = "";
        String currentCityId = SharedPreUtils.getInstance().getStringStorage("CURRENT_CITY_ID");
        if (TextUtils.isEmpty(currentCityId)) {
            return hybridUrl;
        }

        String cityGray = OrangeConfig.getInstance().getConfig("HybridGrayScale", "city_gray", "");
        if (TextUtils.isEmpty(cityGray)) {
            return hybridUrl;
        }

        try {
            // The cast is unchecked, so a city whose value is not a list of strings fails inside
            // the loop and lands in the catch below.
            HashMap<String, List<String>> cityGrayConfig = (HashMap<String, List<String>>) JSON.parseObject(cityGray, HashMap.class);

            if (cityGrayConfig.containsKey(currentCityId)) {
                List<String> grayKeyList = cityGrayConfig.get(currentCityId);
                if (grayKeyList != null && grayKeyList.size() > 0) {
                    for (String grayKey : grayKeyList) {
                        String grayValue = OrangeConfig.getInstance().getConfig("HybridGrayScale", grayKey, "");
                        if (TextUtils.isEmpty(grayValue))
                            continue;

                        // A parse failure on any entry ends the loop through the catch, returning
                        // whatever url was found before it.
                        JSONObject grayValueJSONObject = JSON.parseObject(grayValue);
                        if (grayValueJSONObject.containsKey("serviceToUrlList")) {
                            // getString gives the text of a nested object too, so serviceToUrlList
                            // may be either a nested object or a JSON string.
                            String serviceToUrlList = grayValueJSONObject.getString("serviceToUrlList");
                            if (!TextUtils.isEmpty(serviceToUrlList)) {
                                JSONObject serviceToUrlObject = JSON.parseObject(serviceToUrlList);
                                if (serviceToUrlObject.containsKey(serviceId)) {
                                    JSONObject serviceObject = serviceToUrlObject.getJSONObject(serviceId);
                                    String url = serviceObject.getString(URL);
                                    // An entry without a url keeps the result from an earlier key.
                                    if (!TextUtils.isEmpty(url)) {
                                        hybridUrl = url;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // gray config cannot be parsed
            return hybridUrl;
        }


        return hybridUrl;
    }

    /**
     * The current city's value for a config key: the city's gray keys (city_gray) name configs in
     * the same namespace, and the last of them that holds the key gives its value. Returns "" when
     * there is no current city, no city_gray config, a parse failure, or no value.
     */
    public static String getHybridUrlFromAreaId(String configKey) {
        String areaValue = "";
        String currentCityId = SharedPreUtils.getInstance().getStringStorage("CURRENT_CITY_ID");
        if (TextUtils.isEmpty(currentCityId)) {
            return areaValue;
        }

        String cityGray = OrangeConfig.getInstance().getConfig("HybridGrayScale", "city_gray", "");
        if (TextUtils.isEmpty(cityGray)) {
            return areaValue;
        }

        try {
            HashMap<String, List<String>> cityGrayConfig = (HashMap<String, List<String>>) JSON.parseObject(cityGray, HashMap.class);
            // A city missing from city_gray gives a null list and returns at once.
            List<String> grayKeyList = cityGrayConfig.get(currentCityId);
            if (grayKeyList == null) {
                return areaValue;
            }
            for (String grayKey : grayKeyList) {
                String grayValue = OrangeConfig.getInstance().getConfig("HybridGrayScale", grayKey, "");
                if (TextUtils.isEmpty(grayValue)) {
                    continue;
                }
                // An entry that lacks configKey or has it empty keeps the earlier value; an
                // unparseable entry ends the loop through the catch, returning the value found so
                // far.
                String value = JSON.parseObject(grayValue).getString(configKey);
                if (!TextUtils.isEmpty(value)) {
                    areaValue = value;
                }
            }
        } catch (Exception e) {
            // gray config cannot be parsed
            return areaValue;
        }
        return areaValue;
    }
}
