/*
 * Checks for a newer app version and announces it. execute subscribes this job to the default
 * EventBus and then asks the API to check the version, passing the TTID, network type and version
 * name. onEvent forwards each successful UpdateCheckEvent to handleUpdate, which posts an
 * UpdateDialogEvent for a forced or a recommended update. isNewerVersion does the numeric
 * comparison behind the recommended case.
 */
package unnamed;

import android.taobao.windvane.util.NetWork;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;

import de.greenrobot.event.EventBus;

public class AppUpdateInitJob implements InitJob {

    @Override
    public void execute(String processName) {
        try {
            // Subscribing before the check is sent means onEvent is already registered when a
            // result event arrives.
            EventBus.getDefault().register(this);
            checkUpdate();
        } catch (Exception e) {
            Log.e("milavan", "app update failed", e);
        }
    }

    /**
     * Any failure while gathering the TTID, network type or version name is logged and not
     * rethrown.
     */
    private void checkUpdate() {
        try {
            MilavanApplication app = MilavanApplication.getInstance();
            String ttid = AppUtils.getTTID(app);
            String netType = NetWork.getNetConnType(app);
            String versionName = AppUtils.getAppVerName(app);
            GeoCodingApiProvider.getApi().checkVersion(ttid, netType, versionName);
        } catch (Exception e) {
            Log.e("milavan", "app update check failed", e);
        }
    }

    /**
     * A forced update needs only a download URL. A recommended update needs both version names
     * present and different, isNewerVersion returning true, and a download URL.
     */
    private void handleUpdate(UpdateInfo updateInfo) {
        if (updateInfo == null) {
            return;
        }

        String currentVersionName = AppUtils.getAppVerName(MilavanApplication.getInstance());
        if (updateInfo.isForceUpdate() && updateInfo.getDownloadUrl() != null) { // 强制更新版本
            UpdateDialogEvent updateEvent = new UpdateDialogEvent(true);
            updateEvent.setUpdateInfo(updateInfo);
            updateEvent.setForceUpdate(true);
            EventBus.getDefault().post(updateEvent);
        } else {
            if (currentVersionName != null
                    && updateInfo.getVersionName() != null
                    && !currentVersionName.equals(updateInfo.getVersionName())
                    && this.isNewerVersion(updateInfo)
                    && updateInfo.getDownloadUrl() != null) { // 推荐更新版本
                UpdateDialogEvent updateEvent = new UpdateDialogEvent(true);
                updateEvent.setUpdateInfo(updateInfo);
                updateEvent.setForceUpdate(false);
                EventBus.getDefault().post(updateEvent);
            }

            // 处理完成后取消订阅，不再接收更新检查结果
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A remote value with dots is compared part by part with the installed version name; a value
     * without dots is compared with the installed version code. Example: remote 2.4 against 2.3.9
     * is true at the second part (4 > 3). Remote 2.3.1 against 2.3 matches both shared parts and
     * is longer, so it is true. Remote 120 against code 118 is true. Any part that is not a plain
     * integer makes the result false.
     */
    private boolean isNewerVersion(UpdateInfo updateInfo) {
        boolean isNewer = false;
        try {
            MilavanApplication app = MilavanApplication.getInstance();
            String value = updateInfo.getVersionCode();
            String[] compLevel = value.split("\\.");

            if (compLevel.length > 1) {
                String currentVersionName = AppUtils.getAppVerName(app);
                String[] currentLevel = currentVersionName.split("\\.");

                int compareLevel = Math.min(compLevel.length, currentLevel.length);
                for (int i = 0; i < compareLevel; i++) {
                    int newVal = Integer.parseInt(compLevel[i]);
                    int oldVal = Integer.parseInt(currentLevel[i]);
                    if (newVal > oldVal) {
                        isNewer = true;
                        break;
                    } else if (newVal < oldVal) {
                        isNewer = false;
                        break;
                    } else if (newVal == oldVal) {
                        if (i == compareLevel - 1) {
                            // This is reached only when every shared part matched, so the remote
                            // version counts as newer only if it has extra parts.
                            isNewer = compLevel.length > currentLevel.length;
                        }
                    }
                }
            } else {
                int currentVersionCode = AppUtils.getVerCode(app);
                if (Integer.parseInt(compLevel[0]) > currentVersionCode) {
                    isNewer = true;
                } else {
                    isNewer = false;
                }
            }
        } catch (NumberFormatException e) {
        }

        return isNewer;
    }

    /**
     * EventBus calls this for each posted UpdateCheckEvent. Failed checks and results without
     * update info are dropped.
     */
    public void onEvent(final UpdateCheckEvent checkEvent) {

        if (!checkEvent.isSuccess()) {
            return;
        }

        if (checkEvent.updateInfo == null) {
            return;
        }
        handleUpdate(checkEvent.updateInfo);
    }
}
