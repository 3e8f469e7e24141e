package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.HashMap;

import unnamed.StatisticsTracker;

/**
 * The exposure of a card the CubeX engine has rendered, on pages whose protocol asks for it
 * (supportUTExpo "true"): the card's template name and data go to the page's exposure tracking,
 * and an ad card's utLdArgs to the ad exposure report.
 */
public class CubeXExposeUtil {

    public static void exposeItem(String pageName, JSONObject model, String supportUTExpo) {
        if (model == null || !TextUtils.equals("true", supportUTExpo)) {
            return;
        }
        JSONObject template = model.getJSONObject("template");
        String name = template == null ? null : template.getString("name");
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("componentName", name);
        JSONObject materialContentMapper = model.getJSONObject("materialContentMapper");
        if (materialContentMapper != null) {
            fields.put("data", materialContentMapper.toString());
            if (!TextUtils.isEmpty(model.getString("utLdArgs"))) {
                AdEngine.getInstance().reportAdsExpose(model.getString("utLdArgs"));
            }
        } else {
            fields.put("data", model.toString());
        }
        StatisticsTracker.ctrlClickEventWithMap(pageName, name, fields);
    }
}
