/*
 * Reports success alarms through AppMonitor, ignoring empty module or event names, and sends a
 * sync-success event when the topic has hit gray.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * 灰度主题监控上报
 */

public class GrayMonitorReporter {

    public static void commitMonitorEvent(String module, String event) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(event))
            return;
        AppMonitor.Alarm.commitSuccess(module, event);
    }

    /**
     * The hit check uses GrayTopicInitManager's process-wide cached version; topicName only guards
     * against empty input.
     */
    public static void syncHitGrayStatus(String topicName) {
        if (TextUtils.isEmpty(topicName))
            return;
        boolean hitGray = GrayTopicInitManager.getInstance().isHitGray(topicName);
        //命中灰度时上报同步成功
        if (hitGray)
            GrayMonitorReporter.commitMonitorEvent("DoradoGray", "HitGrayAndSyncSuccess");
    }

}
