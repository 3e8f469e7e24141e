/*
 * Writes request headers into the global header map of the mtop configuration registered as
 * "milavan2c", so that requests through that instance carry them. Whenever that config exists,
 * x-user-edition is set from the stored edition. In debug builds, extra headers also come from two
 * locally stored strings: a single x-biz-info value, and a JSON object whose entries map header
 * names to values. Each call adds or overwrites headers and never removes any.
 */
package com.milavan.wireless.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.global.MtopConfig;
import mtopsdk.mtop.intf.MtopSetting;

public class MtopHeaderUtil {
    public static transient volatile IpChange $ipChange;

    /**
     * mtop 使用 milavan2c 实例请求时,在接口头部统一写上x-user-edition字段
     */
    public static void setMtopUserEdition() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad4627d0", new Object[0]);
            return;
        }

        // Only the "milavan2c" instance gets these headers. If it is not registered, this call
        // changes nothing.
        MtopConfig milavan2cconfig = MtopSetting.getMtopConfigByID("milavan2c");
        if (milavan2cconfig != null) {
            String edition = SharedPreUtils.getInstance().getCurrentEditionVersion();
            milavan2cconfig.mtopGlobalHeaders.put("x-user-edition", edition);

            //调试模式下附加本地配置的 x-biz-info 等请求头
            if (AppUtils.isDebug()) {
                String bizInfo = SharedPreUtils.getInstance().getStringStorage("gg_xbiz_info_content", "");
                if (!TextUtils.isEmpty(bizInfo)) {
                    milavan2cconfig.mtopGlobalHeaders.put("x-biz-info", bizInfo);
                }

                String bizInfoJson = SharedPreUtils.getInstance().getStringStorage("gg_xbiz_info_content_v2");
                if (!TextUtils.isEmpty(bizInfoJson)) {
                    // Each non-empty JSON entry becomes a header. Entries with an empty name or
                    // value are skipped.
                    HashMap map = JSON.parseObject(bizInfoJson, HashMap.class);
                    if (map != null) {
                        Set<Map.Entry<String, String>> entrySet = map.entrySet();
                        for (Iterator<Map.Entry<String, String>> it = entrySet.iterator(); it.hasNext(); ) {
                            Map.Entry<String, String> entry = it.next();
                            if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                                continue;
                            }
                            // Later puts win, so a JSON entry named x-user-edition or x-biz-info
                            // replaces the value set above.
                            milavan2cconfig.mtopGlobalHeaders.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
        }
    }
}
