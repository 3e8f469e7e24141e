/*
 * Reports to the server whether system notifications are enabled for the app whenever that differs
 * from the last status saved after a successful report. checkAndReport compares the saved status,
 * which is -1 when nothing is saved, with the current one. On a mismatch it sends a request, and
 * only a successful response saves the new status, so a failed report is retried on a later check.
 * The singleton listens to ScreenReceiver and runs the check on every entry to the foreground. A
 * remote config switch that defaults to "1" gates it.
 */
package com.milavan.wireless.homepage.util;

import android.text.TextUtils;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.mtop.request.MtopMilavanNbcolumbaMobileSystemSwitchRecordCnRequest;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.utils.NotificationUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SysNotificationReporter implements ScreenReceiver.ScreenReceiverListener {

    private static final String SP_KEY = "sp_sys_ntf_report_status_key";

    /**
     * Built eagerly. The constructor reads the switch once, so if it is off at that moment the
     * foreground listener is never added, while checkAndReport still reads it on every call.
     */
    private static SysNotificationReporter INSTANCE = new SysNotificationReporter();
    /**
     * Prevents overlapping requests; it is cleared in both the success and error callbacks.
     */
    private boolean reportInProgress = false;
    /**
     * STATUS_UNSET exists only as the storage default; getCurrentStatus returns only 1 or 0.
     */
    private static final int STATUS_UNSET = -1;
    private static final int STATUS_ENABLED = 1;
    private static final int STATUS_DISABLED = 0;

    public static SysNotificationReporter getInstance() {
        return INSTANCE;
    }

    private SysNotificationReporter() {
        if (isFeatureEnabled()) {
            ScreenReceiver.getInstance().addListener(this);
        }
    }

    public void checkAndReport() {
        if (!isFeatureEnabled()) {
            return;
        }
        int savedStatus = getSavedStatus();
        int currentStatus = getCurrentStatus();
        // Example: nothing saved (-1) with notifications on (1) sends a first-set report with
        // status 1; saved 1 and current 1 sends nothing.
        if (savedStatus != currentStatus) {
            sendStatusReport(savedStatus == STATUS_UNSET, currentStatus);
        }
    }

    private boolean isFeatureEnabled() {
        // Config group "ar_show", key "enable_sys_ntf_status_report"; when the value is absent it
        // defaults to "1", so the feature counts as enabled.
        return TextUtils.equals("1",
                OrangeConfigManager.getInstance().getConfig("ar_show", "enable_sys_ntf_status_report", "1"));
    }

    private int getSavedStatus() {
        return ServiceLocator.INSTANCE.getStorage3().getInt(SP_KEY, STATUS_UNSET);
    }

    private int getCurrentStatus() {
        return NotificationUtil.getInstance()
                .isNotificationEnabled(ServiceLocator.INSTANCE.getEnv2().getApplication()) ? STATUS_ENABLED : STATUS_DISABLED;
    }

    private void sendStatusReport(boolean isFisrtSet, final int sysNotificationStatus) {
        // A mismatch found while a request is running is dropped. The status is still unsaved, so
        // a later check picks it up.
        if (reportInProgress) {
            return;
        }
        reportInProgress = true;
        final MtopMilavanNbcolumbaMobileSystemSwitchRecordCnRequest request = new MtopMilavanNbcolumbaMobileSystemSwitchRecordCnRequest();
        // Type 2 marks the first report for this install's storage, type 1 a change from a saved
        // status.
        request.setType(isFisrtSet ? 2L : 1L);
        request.setStatus(sysNotificationStatus);

        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        mtopBusiness.registerListener(new IRemoteListener() {
            // Saving the reported status makes later checks match, so nothing is sent until the
            // system setting changes again.
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                //保存当前状态
                ServiceLocator.INSTANCE
                        .getStorage3().saveInt(SP_KEY, sysNotificationStatus);
                reportInProgress = false;
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // The saved status is left as it was, so the next foreground entry reports again.
                reportInProgress = false;

            }
        });
        mtopBusiness.useWua();
        mtopBusiness.startRequest();
    }


    @Override
    public void onEnterForeground() {
        checkAndReport();
    }

    /**
     * Going to the background triggers no check.
     */
    @Override
    public void onEnterBackground() {

    }
}
