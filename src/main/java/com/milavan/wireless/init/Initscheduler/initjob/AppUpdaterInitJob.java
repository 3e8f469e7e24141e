/*
 * Checks the server for a newer app version and posts an AppUpdateEvent when an update should be
 * offered. execute only sends the request through IAppVersionAPI.checkUpdate, passing the TTID,
 * network type and version name. The result is handled when an AppVersionInfoEvent arrives on the
 * default EventBus, which the constructor subscribes to; onEvent hands a successful config to
 * checkUpdate. checkUpdate then chooses between a forced event, an optional event and clearing the
 * stored new-version record, with needVersionUpgrade comparing the versions.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import android.taobao.windvane.util.NetWork;
import android.util.Log;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.AppUpdateEvent;
import com.milavan.wireless.eventbus.event.AppVersionInfoEvent;
import com.milavan.wireless.mvp.model.IAppVersionAPI;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.update.UpdateConfig;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.pnf.dex2jar0;

import de.greenrobot.event.EventBus;

public class AppUpdaterInitJob implements IInitJob {
    private IAppVersionAPI mAppVersionAPI;
    private EventBus mEventBus;
    private SharedPreUtils mSharedPreUtils;

    public AppUpdaterInitJob() {
        this.mAppVersionAPI = InjectContainer.getIAppVersionAPI();
        mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
        this.mEventBus = EventBus.getDefault();
        // Registering here means the job listens from the moment it is built, before execute sends
        // the request.
        if (this.mEventBus != null) {
            this.mEventBus.register(this);
        }
    }

    @Override
    public void execute(String jobName) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        try {
            getServerUpdateInfoByAtlas();
        } catch (Exception e) {
            Log.e("milavan", "app update failed", e);
        }
    }

    private void getServerUpdateInfoByAtlas() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Any failure while gathering ttid, network type or version is logged here, so no check is
        // sent and no event follows.
        try {
            MilavanApplication application = MilavanApplication.getInstance();
            String ttid = AppUtils.getTTID(application);
            String netType = NetWork.getNetConnType(application);
            String appVersionName = AppUtils.getAppVerName(application);
            mAppVersionAPI.checkUpdate(ttid, netType, appVersionName);
        } catch (Exception e) {
            Log.e("milavan", "app update failed", e);
        }
    }

    private void checkUpdate(UpdateConfig updateConfig) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (updateConfig != null) {
            String currentVersion = AppUtils.getAppVerName(MilavanApplication.getInstance());
            // A forced update needs only a download URL; the versions are not compared.
            if (updateConfig.isForceUpdate() && updateConfig.getDownloadUrl() != null) {
                AppUpdateEvent appUpdateEvent = new AppUpdateEvent(true);
                appUpdateEvent.setUpdateConfig(updateConfig);
                appUpdateEvent.setForce(true);
                this.mEventBus.post(appUpdateEvent);
            } else if (currentVersion != null && updateConfig.getVersionName() != null && !currentVersion.equals(
                updateConfig.getVersionName()) && this.needVersionUpgrade(updateConfig)
                && updateConfig.getDownloadUrl() != null) {
                // Reached only when versionName differs from the running version name,
                // needVersionUpgrade agrees and a download URL exists; the event is the same but
                // not forced.
                AppUpdateEvent appUpdateEvent = new AppUpdateEvent(true);
                appUpdateEvent.setUpdateConfig(updateConfig);
                appUpdateEvent.setForce(false);
                this.mEventBus.post(appUpdateEvent);
            } else {
                // A config that offers nothing, including a forced one without a URL, clears the
                // saved new-version data.
                mSharedPreUtils.cleanNewVersion();
            }
        }
    }

    private boolean needVersionUpgrade(UpdateConfig updateConfig) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        boolean needUpgrade = false;
        try {
            MilavanApplication application = MilavanApplication.getInstance();
            String verInfo = updateConfig.getVersionCode();
            String[] remoteArray = verInfo.split("\\.");
            if (remoteArray.length > 1) {
                verInfo = AppUtils.getAppVerName(application);
                String[] localArrray = verInfo.split("\\.");
                int len = Math.min(remoteArray.length, localArrray.length);

                for (int i = 0; i < len; ++i) {
                    int remoteVecode = Integer.parseInt(remoteArray[i]);
                    int localVecode = Integer.parseInt(localArrray[i]);
                    if (remoteVecode > localVecode) {
                        return true;
                    }

                    if (remoteVecode < localVecode) {
                        return false;
                    }
                }

                needUpgrade = remoteArray.length > localArrray.length;
            } else {
                // A code without dots, such as "45", is compared as one integer against the local
                // version code instead of the version name.
                int localVercode = AppUtils.getVerCode(application);
                needUpgrade = Integer.parseInt(remoteArray[0]) > localVercode;
            }
        } catch (NumberFormatException e) {
            // A segment that is not a whole number ends the comparison with false, because
            // needUpgrade is still false when parsing fails.
            ;
        }

        return needUpgrade;
    }

    /**
     * EventBus finds this handler by its public onEvent name and parameter type; failed events and
     * those without a config are ignored.
     */
    public void onEvent(AppVersionInfoEvent event) {
        if (event.isSuccess() && event.getUpdateConfig() != null) {
            checkUpdate(event.getUpdateConfig());
        }
    }
}
