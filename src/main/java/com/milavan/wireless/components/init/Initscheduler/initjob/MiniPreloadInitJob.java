/*
 * Reads the mini-app resource preload switch from the "guoguo_mini_app" remote config namespace,
 * defaulting to "true" when unset. It then builds a map keyed by PRELOAD_KEY with an empty JSON
 * array as the value.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.text.TextUtils;

import com.alibaba.android.initscheduler.IInitJob;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 小程序预加载
 */

public class MiniPreloadInitJob implements IInitJob{

    public static final String PRELOAD_KEY = "12122307";
    public static final String MINI_APP_ID = "YOUR_MINI_APP_ID";

    @Override
    public void execute(String pkgName) {
        //从orange配置中心获取预加载开关数据
        String preload = OrangeConfig.getInstance().getConfig("guoguo_mini_app", "mini_app_resource_preload", "true");
        // Only the exact lowercase string "true" enables preloading; values such as "TRUE" or "1"
        // leave it off.
        if(!TextUtils.isEmpty(preload) && "true".equals(preload)){
            Map<String, String> preloadMap = new HashMap<String, String>();
            preloadMap.put(PRELOAD_KEY, "[]");
        }

    }

}
