/*
 * Reports ad feedback when a DX template fires this event: the first argument is parsed as JSON,
 * and a non-empty feedback value goes to the ad engine as a show report and to the statistics
 * tracker, with utLdArgs added when present. No state is kept, and nothing happens when feedback
 * is missing.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.HashMap;

import unnamed.StatisticsTracker;

public class AdFeedbackEvent implements CNDxManager.DXEventListener {
    /**
     * When set, handleEvent passes its arguments to ipc$dispatch instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public AdFeedbackEvent() {}

    public AdFeedbackEvent(Context context) {}

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 event, Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, event, args, runtimeContext});
        } else if (args == null || args.length <= 0) {
        } else {
            // Any non-empty args array is accepted. The string form of args[0] must be JSON, or
            // parseObject throws uncaught.
            JSONObject parseObject = JSON.parseObject(args[0].toString());
            String feedback = parseObject.getString("feedback");
            if (TextUtils.isEmpty(feedback)) {
                return;
            }
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("feedback", feedback);
            String utLdArgs = parseObject.getString("utLdArgs");
            if (!TextUtils.isEmpty(utLdArgs)) {
                hashMap.put("utLdArgs", utLdArgs);
            }
            // The engine call uses the show report, not the click one, and passes utLdArgs even
            // when it is empty.
            AdEngine.getInstance().reportAdsShowWithExtra(utLdArgs, feedback);
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "new_user_keep_experiment", hashMap);
        }
    }
}
