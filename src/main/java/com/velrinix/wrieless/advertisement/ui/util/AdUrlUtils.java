package com.velrinix.wrieless.advertisement.ui.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent;

import java.util.List;
import java.util.Map;

/**
 * Report URLs of an ad: filling their macros, and whether the ad asks for an action to be reported.
 */
public class AdUrlUtils {

    public static String replaceParams(String url, Map<String, String> params) {
        return UrlParamReplacer.replace(url, params);
    }

    /**
     * True when the ad's feedback URLs (JSON array text of {action, urls, ...}) name the action.
     */
    public static boolean isNecessaryBehavior(String action, String adFeedbackUrls) {
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(adFeedbackUrls)) {
            return false;
        }
        try {
            List<CNAdxFeedbackUrlContent> contents = JSON.parseArray(adFeedbackUrls, CNAdxFeedbackUrlContent.class);
            if (contents != null) {
                for (CNAdxFeedbackUrlContent content : contents) {
                    if (content != null && TextUtils.equals(action, content.getAction())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
