/*
 * Reads the "mini_app_resource_preload" flag from the "guoguo_mini_app" config group, with "true"
 * as the default argument. When the flag is exactly "true", it fills a local map with presetKey
 * mapped to the string "[]".
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.text.TextUtils;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;

public class GuoguoMiniAppPreloadInitJob implements IInitJob {
    public static final String presetKey = "12122307";
    public static final String presetValueId = "3000000002126532";
    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.android.initscheduler.IInitJob
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String config = OrangeConfig.getInstance().getConfig("guoguo_mini_app", "mini_app_resource_preload", "true");
            // A null or empty value fails this check, just like any value other than "true".
            if (!TextUtils.isEmpty(config) && "true".equals(config)) {
                HashMap hashMap = new HashMap();
                hashMap.put(presetKey, "[]");
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
    }
}
