package com.milavan.wireless.homepage.actions;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.event.HomepageRefreshEvent;
import com.milavan.wireless.concurrent.TaskManager;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import de.greenrobot.event.EventBus;

/**
 * The click on an ad card's bubble, as the home page's open-url events handle it: the bubble ad is
 * reported clicked and closed, and the home page refreshes 200 ms later so the bubble goes away.
 */
public class AnimParameter {

    private static final String BUBBLE_UT_ARGS_KEY = "bubbleUtLdArgs";
    private static final int REFRESH_DELAY = 200;

    private AnimParameter() {
    }

    public static void handleClick(JSONObject data, Object[] args, DXRuntimeContext runtimeContext) {
        if (data == null) {
            return;
        }
        String bubbleUtArgs = data.getString(BUBBLE_UT_ARGS_KEY);
        if (TextUtils.isEmpty(bubbleUtArgs)) {
            return;
        }
        AdEngine.getInstance().reportAdsClick(bubbleUtArgs);
        AdEngine.getInstance().reportAdsClose(bubbleUtArgs);
        TaskManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new HomepageRefreshEvent());
            }
        }, REFRESH_DELAY);
    }
}
