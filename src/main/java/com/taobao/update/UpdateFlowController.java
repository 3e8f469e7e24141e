/*
 * Runs one app update check and applies its result, allowing only one run at a time across all
 * instances. checkAndUpdate claims a static busy flag, runs runUpdate, broadcasts the outcome and
 * clears the flag. runUpdate passes a shared TaskInfo through an environment check and a server
 * update check. decideUpdateType then picks bundle rollback, APK update or bundle update,
 * recording the mode in task.retryCount. Each path is a processor chain that stops at the first
 * failure, and results are reported to UpdateMonitor under a stage name.
 */
package com.taobao.update;

import android.content.Intent;
import android.taobao.atlas.wrapper.BaselineInfoManager;
import android.text.TextUtils;

import com.taobao.update.apk.processor.ApkDownloadProcessor;
import com.taobao.update.apk.processor.ApkInstallProcessor;
import com.taobao.update.apk.processor.KillAppProcessor;
import com.taobao.update.apk.processor.NotifyNewApkUpdateProcessor;
import com.taobao.update.apk.processor.NotifyTimesCheckProcessor;
import com.taobao.update.common.business.UpdateListResponse;
import com.taobao.update.common.processor.EnvCheckProcessor;
import com.taobao.update.common.processor.NewUpdateCheckProcessor;
import com.taobao.update.framework.TaskInfo;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.processor.BundleDownloadProcessor;
import com.taobao.update.processor.BundleInstallProcessor;
import com.taobao.update.utils.UpdateMonitor;

public class UpdateFlowController {
    /**
     * Shared by all instances and guarded by the class lock; true while a run is under way.
     */
    private static boolean inProgress = false;

    public TaskInfo checkAndUpdate(boolean backgroundRequest, String updateRequest) {
        boolean busy;
        // Reading and setting the flag in one locked block means two concurrent callers cannot
        // both see false and both run.
        synchronized (UpdateFlowController.class) {
            busy = inProgress;
            inProgress = true;
        }
        if (busy) {
            // A concurrent request gets a fresh TaskInfo; no processor runs and no broadcast is
            // sent.
            return new TaskInfo();
        } else {
            TaskInfo task = this.runUpdate(backgroundRequest, updateRequest);
            // Broadcasts the outcome to any receiver of app_update_msg; taskId carries the error
            // text under the errorMsg key.
            Intent intent = new Intent("app_update_msg");
            intent.putExtra("success", task.success);
            intent.putExtra("errorCode", task.errorCode);
            intent.putExtra("errorMsg", task.taskId);
            UpdateRuntime.getContext().sendBroadcast(intent);
            synchronized (UpdateFlowController.class) {
                inProgress = false;
            }
            return task;
        }
    }

    private TaskInfo runUpdate(boolean backgroundRequest, String updateRequest) {
        TaskInfo task = new TaskInfo();
        task.context = UpdateRuntime.getContext();
        // backgroundRequest decides whether failures are shown as a toast, and the request string
        // is stored in task.version for the processors.
        task.backgroundRequest = backgroundRequest;
        task.version = updateRequest;
        UpdateRuntime.log("UpdateFlowController start to execute in background " + backgroundRequest);

        (new EnvCheckProcessor()).execute(task);
        if (!task.success) {
            UpdateRuntime.log("UpdateFlowController failed to pass EnvCheckProcessor " + task);
            UpdateMonitor.report("check", task);
            // Only foreground checks show taskId as a toast; background runs fail quietly apart
            // from the log and the report.
            if (!backgroundRequest) {
                UpdateRuntime.toast(task.taskId);
            }

            return task;
        } else {
            (new NewUpdateCheckProcessor()).execute(task);
            if (!task.success) {
                UpdateRuntime.log("UpdateFlowController failed to pass NewUpdateCheckProcessor " + task);
                UpdateMonitor.report("check", task);
                if (!backgroundRequest) {
                    UpdateRuntime.toast(task.taskId);
                }

                return task;
            } else {
                UpdateMonitor.report("check", task);
                int updateType = this.decideUpdateType(task);
                switch(updateType) {
                    case 0:
                        UpdateRuntime.log("UpdateFlowController start to do bundle rollback ");
                        BaselineInfoManager.instance().rollback();
                        UpdateMonitor.report("bundlerollback", task);
                        break;
                    case 1:
                        UpdateRuntime.log("UpdateFlowController start to do apk update ");
                        task = this.upgradeApk(task);
                        UpdateMonitor.report("apkupdate", task);
                        // retryCount 2 marks a forced update (see decideUpdateType). The kill step
                        // runs only if forceUpdate is still false, and upgradeApk sets it true
                        // when the download fails.
                        if (2 == task.retryCount && !task.forceUpdate) {
                            UpdateRuntime.log("UpdateFlowController start to do KillAppProcessor ");
                            (new KillAppProcessor()).execute(task);
                        }
                        break;
                    case 2:
                        UpdateRuntime.log("UpdateFlowController start to do bundle update ");
                        task = this.updateBundle(task);
                        UpdateMonitor.report("bundleupdate", task);
                        break;
                    default:
                        break;
                }

                // Ensures any failed result carries a message: an empty taskId is replaced by the
                // default error string.
                if (!task.success && TextUtils.isEmpty(task.taskId)) {
                    task.taskId = UpdateRuntime.getString(R.string.update_default_error);
                }

                UpdateRuntime.log("UpdateFlowController update finished with result " + task);
                return task;
            }
        }
    }

    /**
     * Runs a notify-count check, the update prompt, the download, then the install, stopping at
     * the first failure. A normal update (retryCount 1) is downloaded but not installed here;
     * forced and silent updates install right after download.
     */
    private TaskInfo upgradeApk(TaskInfo task) {
        (new NotifyTimesCheckProcessor()).execute(task);
        if (!task.success) {
            UpdateRuntime.log("UpdateFlowController failed to pass NotifyTimesCheckProcessor " + task);
            // Only this failure is reported from inside the APK path; the caller reports apkupdate
            // afterwards whatever the outcome.
            UpdateMonitor.report("check", task);
            return task;
        } else {
            (new NotifyNewApkUpdateProcessor()).execute(task);
            if (!task.success) {
                UpdateRuntime.log("UpdateFlowController failed to pass NotifyNewApkUpdateProcessor " + task);
                return task;
            } else {
                (new ApkDownloadProcessor()).execute(task);
                if (!task.success) {
                    UpdateRuntime.log("UpdateFlowController failed to pass ApkDownloadProcessor " + task);
                    task.forceUpdate = true;
                    return task;
                } else {
                    if (1 != task.retryCount) {
                        UpdateRuntime.log("UpdateFlowController start to do ApkInstallProcessor ");
                        (new ApkInstallProcessor()).execute(task);
                    }

                    UpdateRuntime.log("UpdateFlowController apk upgrade execute result is " + task);
                    return task;
                }
            }
        }
    }

    /**
     * Downloads then installs; the install runs only if the download left task.success true.
     */
    private TaskInfo updateBundle(TaskInfo task) {
        (new BundleDownloadProcessor()).execute(task);
        if (!task.success) {
            UpdateRuntime.log("UpdateFlowController failed to pass BundleDownloadProcessor " + task);
            return task;
        } else {
            (new BundleInstallProcessor()).execute(task);
            if (!task.success) {
                UpdateRuntime.log("UpdateFlowController failed to pass BundleInstallProcessor " + task);
                return task;
            } else {
                UpdateRuntime.log("UpdateFlowController bundle update execute result is " + task);
                return task;
            }
        }
    }

    // 0: bundle 回滚，1: apk 更新，2: bundle 更新
    private int decideUpdateType(TaskInfo task) {
        // A non-empty targetVersion means rollback even if a download URL is present. With neither
        // URL nor MD5 it is a bundle update with retryCount 3. Otherwise it is an APK update whose
        // retryCount encodes the mode: forced 2, silent 4, normal 1, and forced wins over silent.
        // Example: a URL with isForceUpdate true gives type 1 and retryCount 2.
        UpdateListResponse response = task.getComponent(UpdateListResponse.class);
        if (!TextUtils.isEmpty(response.targetVersion)) {
            return 0;
        } else if (TextUtils.isEmpty(response.downloadUrl) && TextUtils.isEmpty(response.md5)) {
            task.retryCount = 3;
            return 2;
        } else {
            if (response.isForceUpdate()) {
                task.retryCount = 2;
            } else if (response.isSilentUpdate()) {
                task.retryCount = 4;
            } else {
                task.retryCount = 1;
            }

            return 1;
        }
    }
}
