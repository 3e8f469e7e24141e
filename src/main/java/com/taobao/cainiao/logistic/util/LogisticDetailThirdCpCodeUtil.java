/*
 * Checks a cpCode against a list read from OrangeConfigSupport on every call. The list is parsed
 * as a JSON array by fastjson, and a built-in JSON list is passed as the fallback argument.
 */
package com.taobao.cainiao.logistic.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cainiao.service.support.OrangeConfigSupport;

import java.util.Set;

public class LogisticDetailThirdCpCodeUtil {

    public static boolean isCpCodeSupportCraw(String cpCode) {
        if (TextUtils.isEmpty(cpCode)) {
            return false;
        }

        String config = OrangeConfigSupport.getInstance().getConfig("js_third_package_crawler","third_code_array", "[\"OTHER\", \"JD\", \"JDKD\", \"SF\"]");
        Set<String> cpCodeSet = null;
        try {
            // If the config cannot be parsed, the set stays null and the method returns false.
            cpCodeSet = JSONObject.parseObject(config, Set.class);
        } catch (Exception e) {
           e.printStackTrace();
        }

        if (TextUtils.isEmpty(cpCode) || cpCodeSet == null) {
            return false;
        }

        if (cpCodeSet.contains(cpCode)) {
            return true;
        }

        return false;
    }


}
