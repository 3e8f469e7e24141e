/*
 * Runs a dynamic bundle update or a rollback, guarded by static flags in UpdateRuntime so that
 * only one bundle update runs at a time and nothing reruns after one succeeds. execute decides
 * whether UI is shown and holds bundleUpdating for the duration. It dispatches to rollback2 or
 * runUpdate, then logs, flushes alarms and broadcasts the result, and on success with UI offers to
 * kill the process. runUpdate pushes one BundleUpdateContext through the notify, disk check,
 * download, patch merge and install processors in that order. Each stage reads the success and
 * errorCode fields that the previous processor left, and the first failure ends the pipeline.
 */
package com.taobao.update.bundle;

import android.os.Process;
import android.taobao.atlas.wrapper.BaselineInfoManager;
import android.taobao.atlas.wrapper.WrapperUtil;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.downloader.util.Utils;
import com.taobao.update.adapter.UserAction;
import com.taobao.update.bundle.processor.BundleDownloadProcessor;
import com.taobao.update.bundle.processor.BundleInstallProcessor;
import com.taobao.update.bundle.processor.DiskCheckProcessor;
import com.taobao.update.bundle.processor.NotifyUpdateProcessor;
import com.taobao.update.bundle.processor.PatchMergeProcessor;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.datasource.local.UpdateDataStore;
import com.taobao.update.framework.TaskContext;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.monitor.UniqueMonitor;
import com.taobao.update.monitor.UpdateMonitor;
import com.taobao.update.utils.UpdateUtils;

/**
 * 动态部署更新控制
 */
public class BundleUpdateFlowController {

    /**
     * Reports each bundle's merge outcome; runUpdate installs one on PatchMergeProcessor only when
     * UI is shown, to toast and post a merge stage message.
     */
    public interface MergeCallBack{
        void onMerged(boolean success, String bundleName);
    }
    public BundleUpdateFlowController() {
    }

    /**
     * 执行动态部署更新
     * @param userTrigger 是否是用户触发
     */
    public TaskContext execute(BundleUpdateData updateData, boolean userTrigger, String triggerSource) {
        // Stays null when the guard rejects the call or the flow throws; the block at the end then
        // replaces it with an error context.
        TaskContext updateContext = null;
        // A null request returns an empty TaskContext at once, without touching the running flags
        // or any monitor.
        if (updateData == null) {
            return new TaskContext();
        }
        boolean showUi = false;
        // UI is shown for user-triggered runs or when UpdateUtils.shouldNotify() allows it, but a
        // SafeMode trigger suppresses it and overrides both.
        if (userTrigger || UpdateUtils.shouldNotify()) {
            showUi = true;
        }
        if ("SafeMode".equals(triggerSource)) {
            showUi = false;
        }
        // The flow starts only if no bundle update is running, no other update is running and no
        // bundle update has already succeeded in this process.
        if (!UpdateRuntime.bundleUpdating && !UpdateRuntime.otherUpdateRunning && !UpdateRuntime.bundleUpdateDone) {
            UpdateRuntime.bundleUpdating = true;
            try {
                UpdateRuntime.timeline.startTime = System.currentTimeMillis();
                if (updateData.rollback) {
                    updateContext = rollback2();
                } else {
                    updateContext = runUpdate(updateData, showUi);
                }

                // bundleUpdateDone becomes true on success, so later execute calls take the else
                // branch; a failed run leaves it false and a later call can try again.
                UpdateRuntime.bundleUpdateDone = updateContext.success;
                UpdateMonitor.logUpdateMessage(updateData.rollback ? "rollback" : "bundleupdate", updateContext);
                // Flushes the alarms recorded under the key that the chosen path used:
                // drefficiency for rollback, ddefficiency for a normal update.
                UniqueMonitor.flushAlarms(updateData.rollback ? "drefficiency" : "ddefficiency");
                if (UpdateRuntime.bundleUpdateDone) {
                    UpdateDataSource.getInstance().onBundleUpdated();
                }
                // The broadcast goes out on failure as well as success, carrying the error
                // message.
                com.taobao.update.datasource.UpdateUtils.sendUpdateBroadcast("dynamic", updateContext.success, updateContext.errorMsg);
                if (showUi && updateContext.success) {
                    this.showRestartPrompt(updateContext);
                }
            } catch (Throwable ex) {
                // Any Throwable from the flow is logged and turned into the fallback context
                // below; finally resets bundleUpdating so a later call is not blocked.
                UpdateRuntime.logError("do bundle update exception", ex);
                updateContext = null;
            } finally {
                UpdateRuntime.bundleUpdating = false;
            }
        } else {
            // A rejected call only informs the user, with a message chosen by whether an earlier
            // run already succeeded.
            if (showUi) {
                UpdateRuntime.notifyStage("request", (UpdateRuntime.bundleUpdateDone ? "动态部署已完成" : "已经有更新在运行中了"));
            }
        }

        // When this call ran the flow, finally has already reset bundleUpdating, so the second
        // message is chosen; the first appears only when another run still holds the flag.
        if (updateContext == null) {
            updateContext = new TaskContext();
            if (UpdateRuntime.bundleUpdating) {
                updateContext.errorMsg = "当前动态部署未结束";
            } else {
                updateContext.errorMsg = "动态部署已经部署过了";
            }
        }
        return updateContext;
    }

    /**
     * The stages run inside do/while(false) so any failure can break to the single return;
     * mContext.success always holds the result of the last stage that ran.
     */
    private BundleUpdateContext runUpdate(BundleUpdateData updateData, boolean showUi) {
        BundleUpdateContext mContext = new BundleUpdateContext();
        mContext.updateData = updateData;
        // Set before any stage, because the processors and UpdateDataStore read the context from
        // mContext.
        mContext.context = UpdateRuntime.getContext();

        do {
            // If an earlier run in this process already succeeded, success is reported without
            // repeating any stage.
            if (UpdateRuntime.bundleUpdateDone) {
                mContext.success = true;
                break;
            }

            // The confirm prompt runs only with UI and no external updateNotifier; if that
            // processor leaves success false, the run ends with a cancel message.
            if (showUi && UpdateRuntime.updateNotifier == null) {
                new NotifyUpdateProcessor().process(mContext);
                if (!mContext.success) {
                    mContext.errorMsg = "取消动态部署";
                    break;
                }
            }

            UpdateRuntime.log(JSON.toJSONString(updateData));
            String downloadUrl = updateData.getDownloadUrl();
            String displayName = updateData.getDisplayName();
            // URL, display name and free cache space are computed once and attached to every alarm
            // in this run, so all stages report the same values.
            long diskInfo = UpdateUtils.getAvailableSpace(UpdateRuntime.getContext().getCacheDir());
            // A successful revupdate alarm marks receipt of the request before any check runs.
            UniqueMonitor.addAlarm("ddefficiency", true, "revupdate", "", "", displayName, downloadUrl, diskInfo, 0);

            DiskCheckProcessor checkProcessor = new DiskCheckProcessor();
            // A failed disk check stops the run before any download; the alarm on the next line
            // records its errorCode and message in both cases.
            checkProcessor.process(mContext);
            UniqueMonitor.addAlarm("ddefficiency", mContext.success, "disk", String.valueOf(mContext.errorCode), mContext.errorMsg, displayName, downloadUrl, diskInfo, 0);

            if (!mContext.success) {
                if (showUi) {
                    UpdateRuntime.toast("\u5B58\u50A8\u7A7A\u95F4\u4E0D\u591F!");
                }
                UpdateRuntime.log("BundleUpdateFlowController failed to pass DiskCheckProcessor " + mContext);
                break;
            }

            // start is reset before each timed stage, so the last alarm argument is that stage's
            // elapsed time in milliseconds.
            long start = System.currentTimeMillis();
            new BundleDownloadProcessor().process(mContext);
            UniqueMonitor.addAlarm("ddefficiency", mContext.success, "download", String.valueOf(mContext.errorCode), mContext.errorMsg, displayName, downloadUrl, diskInfo, System.currentTimeMillis() - start);

            if (!mContext.success) {
                UpdateRuntime.log("BundleUpdateFlowController failed to pass BundleDownloadProcessor " + mContext);
                // Falls back to -19 only when the download processor left errorCode at 0, so a
                // specific code is kept; the stage message appears only in that case, while the
                // toast below shows for any download failure.
                if (mContext.errorCode == 0) {
                    mContext.errorCode = -19;
                    if (showUi) {
                        UpdateRuntime.notifyStage("download", "\u52a8\u6001\u90e8\u7f72\u4e0b\u8f7d\u5931\u8d25");
                    }
                }

                if (showUi) {
                    UpdateRuntime.toast("\u4E0B\u8F7D\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC\u91CD\u8BD5!");
                }
                break;
            }

            // The download time is kept in the shared timeline, which is persisted after install
            // together with the start and install times.
            UpdateRuntime.timeline.downloadTime = System.currentTimeMillis();
            if (showUi) {
                UpdateRuntime.notifyStage("download", "\u52a8\u6001\u90e8\u7f72\u4e0b\u8f7d\u5b8c\u6210");
            }

            // Before merging, the update JSON, the patch path on mContext and that file's md5 are
            // appended to the WrapperUtil log.
            WrapperUtil.appendLog("tpatch_json", JSON.toJSONString(mContext.updateData));
            WrapperUtil.appendLog("tpatch_path", mContext.patchPath);
            WrapperUtil.appendLog("tpatch_md5", Utils.getMd5(mContext.patchPath));

            start = System.currentTimeMillis();
            // This do/while(true) ends in a break, so it runs once; it lets the failure path break
            // out while finally still records the merge alarm with its duration on every exit,
            // including an exception that propagates to execute.
            do {
                try {
                    PatchMergeProcessor patchMergeProcessor = new PatchMergeProcessor();
                    // The callback is set only with UI, so silent runs merge without per-bundle
                    // messages.
                    if (showUi) {
                        patchMergeProcessor.setMergeCallback(new MergeCallBack() {
                            @Override
                            public void onMerged(boolean success, String bundleName) {
                                UpdateRuntime.toast("合并 bundle:" + bundleName + (success ? "成功!" : "失败!"));
                                UpdateRuntime.notifyStage("merge", "合并 bundle:" + bundleName + (success ? "成功!" : "失败!"));
                            }
                        });
                    }
                    patchMergeProcessor.process(mContext);

                    if (!mContext.success) {
                        // -45 adds a version-mismatch stage message that includes the app version
                        // name, shown only with UI.
                        if (-45 == mContext.errorCode) {
                            if (showUi) {
                                UpdateRuntime.notifyStage("merge", "merge错误当前版本:" + com.taobao.update.datasource.UpdateUtils.getAppVersionName() + "跟patch版本不匹配!");
                            }
                        }
                        // Defaults to -41 only if the merge processor set no code of its own.
                        if (mContext.errorCode == 0) {
                            mContext.errorCode = -41;
                        }
                        break;
                    }
                } finally {
                    UniqueMonitor.addAlarm("ddefficiency", mContext.success, "merge", String.valueOf(mContext.errorCode), "merge:" + mContext.errorMsg, displayName, downloadUrl, diskInfo, System.currentTimeMillis() - start);
                }
                break;
            } while (true);

            // The break above only leaves the inner loop, so success is checked again here to
            // leave the outer one.
            if (!mContext.success) {
                break;
            }
            if (showUi) {
                UpdateRuntime.notifyStage("merge", "\u52a8\u6001\u90e8\u7f72\u5305\u5408\u5e76\u5b8c\u6210");
            }

            start = System.currentTimeMillis();
            // Same single-pass pattern as the merge stage: the failure path breaks out, and
            // finally records the install alarm and its duration on every exit.
            do {

                try {
                    new BundleInstallProcessor().process(mContext);
                    if (!mContext.success) {
                        UpdateRuntime.log("BundleUpdateFlowController failed to pass BundleInstallProcessor " + mContext);
                        // Defaults to -43 only if the install processor set no code of its own.
                        if (mContext.errorCode == 0) {
                            mContext.errorCode = -43;
                        }
                        if (showUi) {
                            UpdateRuntime.toast("\u5B89\u88C5bundle\u5931\u8D25!");
                        }
                        break;
                    }
                } finally {
                    UniqueMonitor.addAlarm("ddefficiency", mContext.success, "install", String.valueOf(mContext.errorCode), "install:" + mContext.errorMsg, displayName, downloadUrl, diskInfo, System.currentTimeMillis() - start);
                }
                break;
            } while (true);

            if (!mContext.success) {
                break;
            }
            if (showUi) {
                UpdateRuntime.notifyStage("install", "\u52a8\u6001\u90e8\u7f72\u5b89\u88c5\u5b8c\u6210");
            }

            // After a successful install, the timeline with its start, download and install times
            // and the version name is stored as JSON under bundleupdatetimeline.
            UpdateRuntime.timeline.installTime = System.currentTimeMillis();
            UpdateRuntime.timeline.versionName = UpdateUtils.getVersionName();
            UpdateDataStore.getInstance(mContext.context).putString("bundleupdatetimeline", JSON.toJSONString(UpdateRuntime.timeline));
            UpdateRuntime.log("BundleUpdateFlowController bundle update execute result is " + mContext);

            if (!mContext.success && TextUtils.isEmpty(mContext.errorMsg)) {
                mContext.errorMsg = UpdateUtils.getString(R.string.update_failed);
            }
            UpdateRuntime.log("BundleUpdateFlowController update finished with result " + mContext);

        } while (false);

        return mContext;
    }

    /**
     * Adds a request alarm and asks BaselineInfoManager to roll back unless a bundle update
     * already succeeded in this process. It reports success unless that call throws, so a skipped
     * rollback also counts as success. finally records the outcome alarm under drefficiency in
     * either case.
     */
    private BundleUpdateContext rollback2() {
        BundleUpdateContext uc = new BundleUpdateContext();
        try {
            UniqueMonitor.addAlarm("drefficiency", true, "revupdate", "", "", "", "", 0, 0);
            if (!UpdateRuntime.bundleUpdateDone) {
                BaselineInfoManager.instance().rollback();
            }
            uc.success = true;
        } catch (Throwable e) {
            e.printStackTrace();
            uc.success = false;
        } finally {
            UniqueMonitor.addAlarm("drefficiency", uc.success, "rollback", "", "", "", "", 0, 0);
        }
        return uc;
    }
    /**
     * Toasts a failure only when neither this context nor an earlier run succeeded; otherwise it
     * shows an alert whose confirm action kills the current process and whose cancel does nothing.
     */
    private void showRestartPrompt(TaskContext uc) {

        if (!uc.success && !UpdateRuntime.bundleUpdateDone) {
            UpdateRuntime.toast("动态部署失败");
        } else {
            UpdateRuntime.alert("动态部署成功，请杀死进程生效", new UserAction() {

                @Override
                public void onConfirm() {
                    // beforeKillProcess must run first, because killProcess ends this process and
                    // nothing after it executes.
                    UpdateUtils.beforeKillProcess(UpdateRuntime.getContext());
                    int pid = Process.myPid();
                    Log.d("Updater", "atlas killprocess:" + pid);
                    Process.killProcess(pid);
                }

                @Override
                public String getCancelText() {
                    return "取消";
                }

                @Override
                public String getConfirmText() {
                    return "确定";
                }

                @Override
                public void onCancel() {
                }

                @Override
                public String getTitle() {
                    return "提醒";
                }

            });
        }
    }

}
