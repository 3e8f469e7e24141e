/*
 * Sends client data as SlsManager events, at most once per content and type within EXPIRE_MILLIS.
 * All report paths meet in reportInternal. It checks the per-type switch on the caller's thread,
 * then posts a Coordinator task that hashes the content and compares it with the MD5 and time
 * saved under type-suffixed keys.
 */
package com.milavan.wireless.homepage.util;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.statistics.sls.SlsCommonGenerate;
import com.milavan.wireless.components.statistics.sls.SlsManager;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.cdss.comon.MD5Util;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;

public class ClientInfoToSLS {

    private static final String TAG = "ClientInfoToSLS";

    public static final String CONTENT_MD5_KEY = "client_info_md5_content";
    public static final String TIME_MD5_KEY = "client_info_md5_time";

    public static final int EXPIRE_MILLIS = 5 * 24 * 60 * 60 * 1000;//5天

    public static final int BASIC_INFO_TYPE = 2;
    public static final int CONTENT_TYPE = 3;

    public static final ClientInfoToSLS INSTANCE = new ClientInfoToSLS();

    private ClientInfoToSLS() {

    }

    /**
     * Version, device id and user id are joined with no separator, so a change in any of them
     * gives a new MD5 and a fresh report.
     */
    public void reportBasicInfo() {
        report(SlsCommonGenerate.INSTANCE.getAppVersion()
                + SlsCommonGenerate.INSTANCE.getDeviceID()
                + SlsCommonGenerate.INSTANCE.getUserId(), BASIC_INFO_TYPE);
    }

    public void reportContent(String content) {
        report(content, CONTENT_TYPE);
    }

    public void report(String content, int type) {
        reportInternal(content, null, type);
    }

    public void reportMap(Map<String, String> map, int type) {
        reportInternal(null, map, type);
    }

    private void reportInternal(final String content, final Map<String, String> newMap, final int type) {
        if (!isEnabled(type)) {
            return;
        }
        Coordinator.getInstance().postTask(new Runnable() {
            public void run() {
                String newMd5 = MD5Util.md5(content);
                if (TextUtils.isEmpty(newMd5)) {
                    return;
                }

                //内容未变且未超过有效期时不重复上报
                String oldMd5 = SharedPreUtils.getInstance().getStringStorage(CONTENT_MD5_KEY + type);
                if (TextUtils.equals(newMd5, oldMd5)) {
                    long oldTime = SharedPreUtils.getInstance().getLongStorage(TIME_MD5_KEY + type);
                    // E.g. with the same content last saved at time t, a report at t+4 days is
                    // skipped, while one at t+6 days is sent and resets the time.
                    if (System.currentTimeMillis() - oldTime <= EXPIRE_MILLIS) {
                        MilavanLog.d(TAG, "not need to sls, for last time is " + oldTime);
                        return;
                    }
                }

                // newMap is copied first, so a content key inside it is overwritten whenever
                // content is non-empty.
                Map<String, String> map = new HashMap<>();
                if (newMap != null) {
                    map.putAll(newMap);
                }
                if (!TextUtils.isEmpty(content)) {
                    map.put("content", content);
                }

                SlsManager.Companion.getInstance().trackEvent(map, type, 0, "",
                        0, "", true);
                // The MD5 and time are stored only after trackEvent returns; if it throws, nothing
                // is saved and the next identical report is not deduplicated.
                SharedPreUtils.getInstance().saveStorage(CONTENT_MD5_KEY + type, newMd5);
                SharedPreUtils.getInstance().saveStorage(TIME_MD5_KEY + type, System.currentTimeMillis());
            }
        });
    }

    public boolean isEnabled(int type) {
        // The default "1" means a type is enabled unless the common namespace sets
        // enable_client_info_sls_<type> to another value, e.g. "0" for enable_client_info_sls_3
        // stops content reports.
        return "1".equals(OrangeConfig.getInstance().getConfig("common", "enable_client_info_sls_" + type, "1"));
    }
}
