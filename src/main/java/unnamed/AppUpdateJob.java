/*
 * Asks the update service whether a newer app build exists and turns the answer into an
 * AddressInfoEvent on the EventBus. execute registers this object on the default EventBus before
 * calling checkUpdate, so the reply can reach onEvent as an AddressSelectEvent. handleUpdateInfo
 * posts a forced event when the response is marked forceUpdate and has download info. Otherwise it
 * posts a non-forced event only if the remote version is newer, and only this non-forced path
 * unregisters from the bus.
 */
package unnamed;

import android.taobao.windvane.util.NetWork;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;

import de.greenrobot.event.EventBus;

public class AppUpdateJob implements InitTask {

    @Override
    public void execute(String atom) {
        try {
            // Registration comes before the request, because an object that is not registered
            // receives no events from the bus.
            EventBus.getDefault().register(this);
            requestUpdateCheck();
        } catch (Exception ex) {
            AppLogger.error("milavan", "app update failed", ex);
        }
    }

    private void requestUpdateCheck() {
        final MilavanApplication application = MilavanApplication.getInstance();
        String ttid = AppUtils.getTTID(application);
        String netType = NetWork.getNetConnType(application);
        String version = AppUtils.getAppVerName(application);
        ServiceRegistry.getUpdateService().checkUpdate(ttid, netType, version);
    }

    private void handleUpdateInfo(AppUpdateInfo checkUpdateResponseData) {
        if (checkUpdateResponseData != null) {
            String current_version = AppUtils.getAppVerName(MilavanApplication.getInstance());
            // A forced update skips the version comparison entirely.
            if (checkUpdateResponseData.forceUpdate && checkUpdateResponseData.downloadInfo != null) {
                AddressInfoEvent event = new AddressInfoEvent(true);
                event.setAddressInfo(checkUpdateResponseData);
                event.setForce(true);
                EventBus.getDefault().post(event);
            } else {
                // A non-forced event needs both version names, a different name, a newer version
                // by isNewerVersion, and download info; otherwise nothing is posted.
                if (current_version != null && checkUpdateResponseData.versionName != null
                        && !current_version.equals(checkUpdateResponseData.versionName) && isNewerVersion(checkUpdateResponseData)
                        && checkUpdateResponseData.downloadInfo != null) {
                    AddressInfoEvent event = new AddressInfoEvent(true);
                    event.setAddressInfo(checkUpdateResponseData);
                    event.setForce(false);
                    EventBus.getDefault().post(event);
                }
                // Unregisters even when no event was posted.
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * Compares dotted version names numerically, part by part. Example: remote 2.10.1 against
     * current 2.9 finds 10 > 9 at index 1, so true. Remote 2.9.1 against 2.9 ties on both shared
     * parts and is longer, so true. Remote 2.8.5 against 2.9 returns false at index 1.
     */
    private boolean isNewerVersion(AppUpdateInfo checkUpdateResponseData) {
        boolean isnewerversion = false;
        try {
            MilavanApplication application = MilavanApplication.getInstance();
            String[] version = checkUpdateResponseData.versionName.split("\\.");
            if (version.length > 1) {
                String current_version = AppUtils.getAppVerName(application);
                String[] current_version_array = current_version.split("\\.");
                int len = Math.min(version.length, current_version_array.length);
                for (int i = 0; i < len; i++) {
                    int network_version = Integer.parseInt(version[i]);
                    int current = Integer.parseInt(current_version_array[i]);
                    if (network_version > current) {
                        isnewerversion = true;
                        break;
                    } else if (network_version < current) {
                        return false;
                    }
                }
                if (isnewerversion == false && version.length > current_version_array.length) {
                    isnewerversion = true;
                }
            } else {
                int app_version_code = AppUtils.getVerCode(application);
                int network_version = Integer.parseInt(version[0]);
                if (network_version > app_version_code) {
                    isnewerversion = true;
                }
            }
        } catch (NumberFormatException e) {
            isnewerversion = false;
        }
        return isnewerversion;
    }

    /**
     * EventBus callback for the update reply. A failed event, or one without addressInfo, is
     * ignored and leaves this job registered.
     */
    public void onEvent(AddressSelectEvent event) {
        if (event.isSuccess() && event.addressInfo != null) {
            handleUpdateInfo(event.addressInfo);
        }
    }
}
