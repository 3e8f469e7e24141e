package com.velrinix.wrieless.advertisenment.api.service.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.statistics.sls.SlsManager;
import com.milavan.wireless.components.statistics.sls.constant.BizCode;
import com.milavan.wireless.components.statistics.sls.constant.ErrorCode;
import com.taobao.orange.OrangeConfig;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;

import java.util.HashMap;
import java.util.List;

/**
 * Ad exposure replies sent to the SLS log instead of the gateway. From the "advertise" config:
 * while "ad_expose_sls_switch" is "true", the entries whose pid is in "ad_expose_sls_pid_white_list"
 * (comma-separated) go to SLS, one event each.
 */
public class AdExpose2SLS {

    private static final String NAMESPACE = "advertise";
    private static final AdExpose2SLS INSTANCE = new AdExpose2SLS();

    public static AdExpose2SLS getInstance() {
        return INSTANCE;
    }

    public boolean isSwitchOn() {
        return TextUtils.equals("true", OrangeConfig.getInstance().getConfig(NAMESPACE, "ad_expose_sls_switch", "false"));
    }

    /** The pid of the utArgs (a JSON object) is listed in the white list. */
    public boolean checkPidWhiteList(String adUtArgs) {
        String pid = readPid(adUtArgs);
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        String whiteList = OrangeConfig.getInstance().getConfig(NAMESPACE, "ad_expose_sls_pid_white_list", "");
        if (TextUtils.isEmpty(whiteList)) {
            return false;
        }
        for (String item : whiteList.split(",")) {
            if (TextUtils.equals(pid, item.trim())) {
                return true;
            }
        }
        return false;
    }

    public void userFeedbackExpose(List<AdUTArgs> utArgs, String account, String extArgsMapper, String type) {
        if (utArgs == null) {
            return;
        }
        for (AdUTArgs args : utArgs) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("event", "ads_expose_reply");
            params.put("utArgs", args.adUtArgs == null ? "" : args.adUtArgs);
            params.put("account", account == null ? "" : account);
            params.put("extArgsMapper", extArgsMapper == null ? "" : extArgsMapper);
            params.put("type", type == null ? "" : type);
            SlsManager.Companion.getInstance().trackEventSimple(params, BizCode.DEFAULT_BIZ_CODE.getCode(), "",
                    ErrorCode.COMMON_SUCCESS.getCode(), "", false);
        }
    }

    private static String readPid(String adUtArgs) {
        if (TextUtils.isEmpty(adUtArgs)) {
            return null;
        }
        try {
            JSONObject object = JSON.parseObject(adUtArgs);
            return object == null ? null : object.getString("pid");
        } catch (Throwable e) {
            return null;
        }
    }
}
