/*
 * Checks at startup whether a newer app build is offered and, if so, announces it on the default
 * EventBus as an AppUpdateEvent. execute registers the job as a subscriber before it starts the
 * version request, so the AppVersionInfoEvent reply can reach onEvent. onEvent drops failed
 * replies and null configs. handleUpdateConfig then posts either a forced event, when the config
 * demands one, or an optional event, when the server version differs and compares newer, and
 * unregisters the job. Local version names and codes are read from AppUtils each time they are
 * needed.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.text.TextUtils;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.event.AppUpdateEvent;
import com.milavan.wireless.components.event.AppVersionInfoEvent;
import com.milavan.wireless.components.update.UpdateConfig;
import com.milavan.wireless.mvp.model.impl.mtop.AppVersionAPIAtlasImpl;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.NetworkUtil;

import de.greenrobot.event.EventBus;

public class AppUpdaterInitJob implements IInitJob {

    @Override
    public void execute(String s) {
        try {
            // Registering before checkUpdate lets onEvent receive the reply event.
            EventBus.getDefault().register(this);
            checkAppUpdate();
        } catch (Exception e) {
            MilavanLog.e("milavan", "app update failed", e);
        }
    }

    private void checkAppUpdate() {
        MilavanApplication application = MilavanApplication.getInstance();
        String ttid = AppUtils.getTTID(application);
        String networkState = NetworkUtil.getNetworkState(application);
        String appVerName = AppUtils.getAppVerName(application);
        AppVersionAPIAtlasImpl.getInstance().checkUpdate(ttid, networkState, appVerName);
    }

    private void handleUpdateConfig(UpdateConfig updateConfig) {
        if (updateConfig == null) {
            return;
        }
        String appVerName = AppUtils.getAppVerName(MilavanApplication.getInstance());
        // A forced update needs only a download URL and skips the version comparison entirely.
        if (updateConfig.forceUpdate && updateConfig.downloadUrl != null) {
            AppUpdateEvent appUpdateEvent = new AppUpdateEvent(true);
            appUpdateEvent.setUpdateConfig(updateConfig);
            appUpdateEvent.setForce(true);
            EventBus.getDefault().post(appUpdateEvent);
            return;
        }
        if (appVerName != null && updateConfig.versionName != null && !appVerName.equals(updateConfig.versionName)
                && isNewerVersion(updateConfig)) {
            // Optional updates are not posted when the server name and the local name both have
            // four segments.
            if (updateConfig.downloadUrl != null && !isFourSegmentVersion(updateConfig.versionName)) {
                AppUpdateEvent appUpdateEvent = new AppUpdateEvent(true);
                appUpdateEvent.setUpdateConfig(updateConfig);
                appUpdateEvent.setForce(false);
                EventBus.getDefault().post(appUpdateEvent);
            }
        }
        EventBus.getDefault().unregister(this);
    }

    private boolean isFourSegmentVersion(final String version) {
        final int countVersion = countVersionSegments(version);
        final String appVersion = AppUtils.getAppVerName(MilavanApplication.getInstance());
        return (countVersion == 4) && (countVersionSegments(appVersion) == 4);
    }

    private int countVersionSegments(final String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        // split drops trailing empty pieces, so "1.2." counts as 2 and null or "" count as 0.
        return s.split("\\.").length;
    }

    private boolean isNewerVersion(UpdateConfig updateConfig) {
        try {
            MilavanApplication application = MilavanApplication.getInstance();
            String[] newVersionNames = updateConfig.versionName.split("\\.");
            // A single-segment name is treated as a build number and compared with the version
            // code; "120" against code 119 returns true.
            if (newVersionNames.length <= 1) {
                int localIntVer = AppUtils.getVerCode(application);
                int serverIntVer = Integer.parseInt(newVersionNames[0]);
                return serverIntVer > localIntVer;
            } else {
                String[] oldVersionNames = AppUtils.getAppVerName(application).split("\\.");
                // Compares segments over the shorter length; "2.3.1" against "2.2.9" ties at the
                // first segment, and 3 > 2 at the second gives true.
                int maxLen = Math.min(newVersionNames.length, oldVersionNames.length);
                for (int i = 0; i < maxLen; i++) {
                    int newNum = Integer.parseInt(newVersionNames[i]);
                    int oldNum = Integer.parseInt(oldVersionNames[i]);
                    if (newNum > oldNum) {
                        return true;
                    } else if (newNum < oldNum) {
                        return false;
                    }
                }
                // When all shared segments match, the longer name wins: "1.2.1" against "1.2" is
                // true, while "1.2" against "1.2.1" falls through to false.
                if (newVersionNames.length > oldVersionNames.length) {
                    return true;
                }
            }
        } catch (NumberFormatException e) {
        }
        // A non-numeric segment throws NumberFormatException and ends here, so "1.2-beta" counts
        // as not newer.
        return false;
    }

    public void onEvent(AppVersionInfoEvent event) {
        if (!event.isSuccess()) {
            return;
        }
        if (event.updateConfig == null) {
            return;
        }
        handleUpdateConfig(event.updateConfig);
    }
}
