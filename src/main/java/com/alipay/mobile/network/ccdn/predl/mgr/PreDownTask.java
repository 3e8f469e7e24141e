/*
 * Runs one pre-download as a scheduled TaskBean, with priority and tag taken from the request's
 * model. taskRun asks the request callback to verify the model and marks it downloading. It then
 * builds a ResourceDescriptor and calls ResourceService.prefetch. On success it tells the callback
 * to remove the task by key. On failure it bumps the retry counters and hands the changed model to
 * the callback for update. After a prefetch attempt it commits one PrefetchReport whatever the
 * outcome. The model's TaskStatusInfo is shared with the callback and changed in place.
 */
package com.alipay.mobile.network.ccdn.predl.mgr;

import android.os.SystemClock;

import com.alipay.mobile.network.ccdn.CcdnContext;
import com.alipay.mobile.network.ccdn.ResourceService;
import com.alipay.mobile.network.ccdn.api.AsynExecResult;
import com.alipay.mobile.network.ccdn.config.CacheService;
import com.alipay.mobile.network.ccdn.constants.CacheType;
import com.alipay.mobile.network.ccdn.report.PrefetchReport;
import com.alipay.mobile.network.ccdn.util.TimeUtil;
import com.alipay.mobile.network.ccdn.util.CcdnLog;
import com.alipay.mobile.network.ccdn.jni.ResourceDescriptor;
import com.alipay.mobile.network.ccdn.predl.data.PreDownReq;
import com.alipay.mobile.network.ccdn.predl.data.PreDownloadModel;
import com.alipay.mobile.network.ccdn.predl.task.TaskBean;

/**
 * @Description: 每一个预拉取对应一个TaskBean
 */
public class PreDownTask extends TaskBean {
    /**
     * Null when the constructor rejected the request; every method that reads it checks for null
     * first.
     */
    public PreDownReq mReq;

    /**
     * With a null or failing request, mReq stays null. No priority or tag is set, getTaskId gives
     * "invalid id" and taskRun does nothing. checkValid only passes a model whose syncTaskModel
     * carries its resource_info, which is read here.
     */
    public PreDownTask(PreDownReq req) {
        if (null != req && null != req.mInfo && req.mInfo.checkValid()) {
            mReq = req;
            setPriority(req.mInfo.syncTaskModel.priority);
            setTag(req.mInfo.syncTaskModel.resource_info.url);
        }
    }

    @Override
    protected void log(String caller, String msg, Throwable throwable, int level) {
        // level 2 为错误级别
        if (2 == level) {
            CcdnLog.error3(caller, msg, throwable);
        } else {
            CcdnLog.debug2(caller, msg);
        }
    }

    @Override
    public void onAddTask() {   //no need do other
    }

    @Override
    public void onMergeTask(TaskBean src) {
        CcdnLog.debug2("PreDownTask", "onMergeTask tag=" + getTag());
    }

    @Override
    public String getTaskId() {
        // Goes through getTaskKey, so the first call may compute and cache the hash in the model's
        // status.
        return (null == mReq) ? "invalid id" : mReq.mInfo.getTaskKey();
    }

    @Override
    public Object taskRun() {
        // 做最简单的判断
        if (null == mReq) {
            return null;
        }
        PreDownloadModel model = mReq.mInfo;

        try {
            // With no callback the task counts as verified and runs.
            if (!isTaskVerified(model)) {
                CcdnLog.warn2("PreDownTask", "taskRun fail by verify task is false");
                return null;
            }

            // 标志一下,别跟拉状态下重了
            model.taskStatusInfo.isDownloading = true;

            //1.封装拉取参数
            ResourceDescriptor descriptor = new ResourceDescriptor(model.syncTaskModel.resource_info.url, model.syncTaskModel.cache_type);
            descriptor.setExpiration(model.syncTaskModel.resource_info.expiration);
            descriptor.setExpectMD5(model.syncTaskModel.resource_info.digest);
            ResourceDescriptor.Option op = new ResourceDescriptor.Option();
            // A size of 0, which getResourceSize gives without resource info, counts as small
            // unless the threshold is 0 or less.
            boolean islarge = (model.getResourceSize() >= CacheService.preDownConfig.getLargeResourceThreshold());
            op.mTimeOut = CacheService.preDownConfig.getTimeout(islarge);
            descriptor.setOptions(op);
            // Cache type CCDN_PACKAGE maps to origin type 3; every other cache type maps to 2.
            descriptor.setOriginType(model.syncTaskModel.cache_type == CacheType.CCDN_PACKAGE.getValue() ? 3 : 2);

            //2.开始拉取，成功则通知移除任务，失败则通知更新任务状态
            AsynExecResult result = null;
            ResourceService mgr = CcdnContext.getResourceManager(false);
            // Returns before any report is built, so no PrefetchReport is committed in this case.
            if (null == mgr) {
                CcdnLog.warn2("PreDownTask", "fail get resource manager, executing will be discard.");
                return null;
            }
            PrefetchReport report = new PrefetchReport(true, null);
            report.type = 0;
            report.bizId = model.syncTaskModel.bizid;
            report.syncId = model.syncTaskModel.syncId;
            report.from = mReq.mFrom;
            report.priority = model.syncTaskModel.priority;
            report.resource = descriptor.toString();
            // elapsedRealtime is monotonic, so costTime is not affected by wall-clock changes
            // during the prefetch.
            long curTime = SystemClock.elapsedRealtime();
            try {
                // Any throwable from prefetch is logged and swallowed here, leaving result null
                // for the next step.
                result = mgr.prefetch(descriptor, true, true);
            } catch (Throwable e) {
                CcdnLog.error3("PreDownTask", "prefetch exp", e);
            }
            // Ensures the branches and the finally block below always have a result object to
            // read.
            if (result == null) {
                result = new AsynExecResult();
            }

            try {
                // notifyRemove passes the cached task key, so the callback can drop the stored
                // task under the same key it was saved with.
                if (result.isSuccess()) { // 预拉取成功
                    CcdnLog.info2("PreDownTask", "prefetch resource[" + descriptor + "] success");
                    model.taskStatusInfo.hasDownload = true;
                    model.taskStatusInfo.isDownloading = false;
                    // 通知移除任务
                    notifyRemove(model.getTaskKey());
                } else {
                    CcdnLog.warn2("PreDownTask", "prefetch resource[" + descriptor + "] fail: " + result.getStatusCode()
                            + ", message: " + result.getMessage());
                    // Both counters rise by one per failure; the model's checkRetryTimesPerDay and
                    // checkTotalRetryTimes compare these against the limits.
                    model.taskStatusInfo.errorRetryTimes++;
                    model.taskStatusInfo.totalErrorRetryTimes++;
                    model.taskStatusInfo.errorRetryDay = TimeUtil.currentDayOfMonth();
                    model.taskStatusInfo.hasDownload = false;
                    model.taskStatusInfo.isDownloading = false;
                    // 通知更新任务状态
                    notifyUpdate(model);
                }
            } finally {
                // Runs even if a callback above throws, so every attempt that reached prefetch is
                // reported.
                report.statusCode = result.getStatusCode();
                report.dataSize = descriptor.getDataSize();
                report.costTime = SystemClock.elapsedRealtime() - curTime;
                report.sinceCreate = Math.abs(System.currentTimeMillis() - model.creatTime);
                if (result.isSuccess()) {
                    // On success the counters were not bumped, so the successful attempt is added.
                    // With retries 3 and 1 earlier failure, retryTimes is 2 and lastRetry is 0
                    // since 2 < 3. With 2 earlier failures, retryTimes is 3 and lastRetry is 1.
                    report.retryTimes = (model.taskStatusInfo.totalErrorRetryTimes+1);
                    report.lastRetry = (model.taskStatusInfo.totalErrorRetryTimes+1 < model.syncTaskModel.retries) ? 0 : 1;
                } else {
                    // The failure branch has already counted this attempt. With retries 3, a third
                    // failure gives retryTimes 3 and lastRetry 1.
                    report.retryTimes = model.taskStatusInfo.totalErrorRetryTimes;
                    report.lastRetry = (model.taskStatusInfo.totalErrorRetryTimes < model.syncTaskModel.retries) ? 0 : 1;
                }
                report.commit();
            }
        } catch (Throwable e) {
            // Catches anything from verification, descriptor setup, callbacks or reporting, so
            // taskRun still ends normally and returns null.
            CcdnLog.warn3("PreDownTask", "predownload error, resource: " + model, e);
        }
        CcdnLog.debug2("PreDownTask", "predownload end key=" + (model != null ? model.getTaskKey() : ""));
        return null;
    }

    @Override
    public void onStateChange(int state) {
        CcdnLog.debug2("PreDownTask", "onStateChange state=" + state + ";url=" + getTag());
    }

    /**
     * No-op without a callback; the same holds for notifyUpdate.
     */
    private void notifyRemove(String key) {
        if (null != mReq && null != mReq.mCallBack) {
            mReq.mCallBack.onRemove(key);
        }
    }

    private void notifyUpdate(PreDownloadModel model) {
        if (null != mReq && null != mReq.mCallBack) {
            mReq.mCallBack.onUpdate(model);
        }
    }

    /**
     * Defaults to true so requests without a callback are still downloaded.
     */
    private boolean isTaskVerified(PreDownloadModel model) {
        if (null != mReq && null != mReq.mCallBack) {
            return mReq.mCallBack.verifyTask(model);
        }
        return true;
    }
};
