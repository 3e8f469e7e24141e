/*
 * Picks a redirect URL for a service id from the user's stored current city and two levels of
 * remote config in the HybridGrayScale group. The city_gray entry is a JSON map from city id to a
 * list of group names; each group's own entry holds a redirectUrlList object keyed by service id,
 * and each of those holds a url. Any step that finds nothing gives "".
 */
package com.milavan.wireless.utils.switcher;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.HashMap;
import java.util.List;

import unnamed.ConfigManager;

public class GrayScaleUtil {

    final static String HYBRID_GRAY_SCALE_KEY_CITY_GRAY = "city_gray";

    final static String CURRENT_CITY_ID = "CURRENT_CITY_ID";
    final static String GROUP_HYBRID_GRAY_SCALE = "HybridGrayScale";


    /**
     * Groups are read in list order and each later match overwrites an earlier one, so with groups
     * ["a","b"] both listing the service, b's url wins. A parse error ends the walk and returns
     * whatever was found so far.
     */
    public static String getGrayRedictUrl(String serviceId) {

        String currentCityId = SharedPreUtils.getInstance().getStringStorage(CURRENT_CITY_ID);
        if (TextUtils.isEmpty(currentCityId)) return "";


        String configGrayCity = ConfigManager.getInstance().getConfig(GROUP_HYBRID_GRAY_SCALE, HYBRID_GRAY_SCALE_KEY_CITY_GRAY, "");
        if (TextUtils.isEmpty(configGrayCity)) return "";

        // 出错时返回已找到的地址
        String redictUrl = "";

        try {
            // Parsed as a raw HashMap, so element types are not checked here; a list entry that is
            // not a String fails in the loop and lands in the catch.
            HashMap<String, List<String>> cityMap = JSON.parseObject(configGrayCity, HashMap.class);
            if (!cityMap.containsKey(currentCityId)) {
                return "";
            }


            List<String> groupList = cityMap.get(currentCityId);

            if (groupList == null || groupList.size() <= 0) return "";

            for (String groupName : groupList) {

                //获得每个group里的内容
                String configGroup = ConfigManager.getInstance().getConfig(GROUP_HYBRID_GRAY_SCALE, groupName, "");

                if (TextUtils.isEmpty(configGroup)) continue;

                // A group entry that is not a JSON object throws here and ends the walk through
                // the catch.
                JSONObject groupJob = JSON.parseObject(configGroup);

                if (!groupJob.containsKey("redirectUrlList")) continue;

                String jsonList = groupJob.getString("redirectUrlList");

                if (TextUtils.isEmpty(jsonList)) continue;

                JSONObject obj = JSON.parseObject(jsonList);

                if (!obj.containsKey(serviceId)) continue;

                JSONObject subObj = obj.getJSONObject(serviceId);
                String url = subObj.getString("url");
                if (TextUtils.isEmpty(url)) continue;

                redictUrl = url;

            }


            return redictUrl;


        } catch (Exception e) {

            // Returns the url set by earlier groups, which may be non-empty.
            return redictUrl;

        }


    }


}
