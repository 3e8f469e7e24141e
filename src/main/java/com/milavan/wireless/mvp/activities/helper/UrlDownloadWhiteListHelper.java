/*
 * Reads a list of allowed download URLs from the Orange "common" config. The two built-in hosts
 * serve as the default JSON. An empty list is returned when the value is empty, cannot be parsed
 * or holds nothing.
 */
package com.milavan.wireless.mvp.activities.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.List;

public class UrlDownloadWhiteListHelper {

    public static List<String> getWhiteList() {
        List<String> defaultList = new ArrayList<String>();
        defaultList.add("https://download.alicdn.com");
        defaultList.add("https://appdownload.alicdn.com");

        String whiteListValue = OrangeConfig.getInstance().getConfig("common",
                                                                     "jump_out_download_white_list",
                                                                     JSON.toJSONString(defaultList));

        //orange获取异常
        if (TextUtils.isEmpty(whiteListValue)) {
            return new ArrayList<String>();
        }

        List whiteList = null;
        try {
            // A parse error is swallowed and leaves whiteList null. Elements keep whatever JSON
            // types they were parsed as.
            whiteList = JSON.parseObject(whiteListValue, List.class);
        } catch (Exception e) {
        }

        //orange获取异常或者orange配置为空，返回空集合
        if (whiteList == null || whiteList.size() <= 0) {
            return new ArrayList<String>();
        }

        //走到这里，说明orange有配置
        return whiteList;
    }

}
