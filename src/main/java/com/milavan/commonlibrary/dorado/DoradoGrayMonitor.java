/*
 * Reports gray-rollout alarms as success events through AppMonitor, skipping empty module or
 * measure names. A sync success is reported only for topics the manager counts as a gray hit.
 */
package com.milavan.commonlibrary.dorado;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;

public class DoradoGrayMonitor {
    public static void commitAlarm(String module, String measure) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(measure)) {
            return;
        }
        AppMonitor.Alarm.commitSuccess(module, measure);
    }

    public static void commitSyncSuccess(String topicName) {
        if (TextUtils.isEmpty(topicName)) {
            return;
        }
        // A hit means the manager's chosen version differs from 2.9.
        boolean isHit = DoradoGrayManager.getInstance().isHitGray(topicName);
        if (isHit) {
            commitAlarm(DoradoGrayConstants.DORADO_GRAY_MODULE, DoradoGrayConstants.HIT_GRAY_SYNC_MEASURE);
        }
    }

}
