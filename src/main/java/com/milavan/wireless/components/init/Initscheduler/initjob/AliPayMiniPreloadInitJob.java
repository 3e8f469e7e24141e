/*
 * Preloads a set of mini apps when a remote switch allows it. execute reads the switch from
 * OrangeConfig and reads the app id list, a JSON array of strings, through
 * OrangeConfigCacheHelper. When that list is missing, unparsable or empty, it falls back to five
 * built-in ids. It removes duplicates through a map, and for each id that TinyHelper reports
 * unavailable it starts a download and install whose result is only logged. The anonymous callback
 * reads the private TAG through getTag.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.text.TextUtils;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.nebulax.inside.TinyHelper;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliPayMiniPreloadInitJob implements IInitJob {
    public static transient volatile IpChange $ipChange;
    public static final String preloadAppId1 = "2018090561232478";
    public static final String preloadAppId2 = "2021001129670855";
    public static final String preloadAppId3 = "2021002109688084";
    public static final String preloadAppId4 = "2018082861168647";
    public static final String preloadAppId5 = "2021002110650011";
    /**
     * TAG is the runtime simple class name, so a subclass would log under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    public String appListConfigKey = "alipay_mini_app_list_config";
    public String preloadConfigKey = "alipay_mini_app_resource_preload";

    public static String getTag(AliPayMiniPreloadInitJob aliPayMiniPreloadInitJob) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("1269dfc0", new Object[]{aliPayMiniPreloadInitJob}) : aliPayMiniPreloadInitJob.TAG;
    }

    @Override
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
            return;
        }
        // The switch defaults to "true", so the preload runs unless the config holds another
        // value; only the exact lowercase string "true" enables it.
        String config = OrangeConfig.getInstance().getConfig("guoguo_mini_app", this.preloadConfigKey, "true");
        if (!TextUtils.isEmpty(config) && "true".equals(config)) {
            MilavanLog.i(this.TAG, "开始支付宝小程序的预加载");
            String config2 = OrangeConfigCacheHelper.getInstance().getConfig("guoguo_mini_app", this.appListConfigKey, "");
            List<String> list = null;
            try {
                // A parse failure is logged and, like a null result, ends in the fallback list
                // below.
                list = JSONArray.parseArray(config2, String.class);
            } catch (Exception e2) {
                MilavanLog.i(this.TAG, "preload parse error:" + e2.getMessage());
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            // Fall back to the built-in app ids when the remote list is empty
            if (list.isEmpty()) {
                list.add("2018090561232478");
                list.add("2021001129670855");
                list.add("2021002109688084");
                list.add("2018082861168647");
                list.add("2021002110650011");
            }
            // Every id maps to an empty string, so duplicate ids in the config collapse to one
            // entry and the appVersion logged below is always empty; HashMap iteration gives no
            // fixed download order.
            HashMap<String, String> hashMap = new HashMap<>();
            for (String appId : list) {
                hashMap.put(appId, "");
            }
            MilavanLog.i(this.TAG, "预加载列表：" + hashMap.toString());
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                if (entry != null) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Only ids that TinyHelper reports as not available are downloaded; available
                    // ones are just logged.
                    boolean isAppIdAvailable = TinyHelper.isAppIdAvailable(entry.getKey());
                    MilavanLog.i(this.TAG, "appId: " + key + ",appVersion: " + value + ", appIdAvailable: " + isAppIdAvailable);
                    if (!isAppIdAvailable) {
                        // The callback only logs the success flag and string it receives; a failed
                        // install is not retried, and the next execute call checks availability
                        // again.
                        TinyHelper.downLoadAndInstallAPApp(key, null, new PackageInstallCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onResult(boolean z, String str) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("a084c15b", new Object[]{this, new Boolean(z), str});
                                    return;
                                }
                                MilavanLog.i(AliPayMiniPreloadInitJob.getTag(AliPayMiniPreloadInitJob.this), "preloadMiniApp result: " + z + " location: " + str);
                            }
                        });
                    }
                }
            }
        }
    }
}
