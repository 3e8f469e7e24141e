/*
 * Holds one pre-download task as a parsed sync task description (SyncTaskModel with its ResInfo)
 * plus mutable status (TaskStatusInfo), and answers checks on them. getTaskKey derives a stable
 * key from the sync id and resource URL and caches it in taskStatusInfo. The check methods read
 * both parts without null guards, so they need a model that has passed checkValid. PreDownTask
 * reads these checks and updates the status counters in place after each attempt.
 */
package com.alipay.mobile.network.ccdn.predl.data;

import android.text.TextUtils;

import com.alipay.mobile.common.utils.MD5Util;

/**
 * @Description: 内部数据结构
 */
public class PreDownloadModel {
    public SyncTaskModel syncTaskModel;
    public TaskStatusInfo taskStatusInfo;
    /**
     * Compared with System.currentTimeMillis() by PreDownTask, so it holds milliseconds; it stays
     * 0 unless set.
     */
    public long creatTime = 0;

    public PreDownloadModel() {
        syncTaskModel = null;
        taskStatusInfo = null;
    }

    //jsonObject -> java类型数据结构
    public static class ResInfo {
        public String url = "";
        public long expiration = 0; //秒数
        /**
         * Read through getResourceSize, which gives 0 when there is no resource info.
         */
        public int size = 0;
        public String digest;

        @Override
        public String toString() {
            return "ResInfo{" + "url='" + url + ", expir=" + expiration + ", digest='" + digest + ", size='" + size + '}';
        }
    }

    /**
     * Fields are named to match the incoming JSON keys, so renaming one breaks parsing that relies
     * on those names.
     */
    public static class SyncTaskModel {
        public int cache_type;
        public int delay;               //延迟时间
        public int random;              //随机时间
        public String bizid;
        public int network;             //网络环境
        public String syncId = "";        //任务id
        public int retries;             //重试次数
        public long validation;         //失效时间
        public int priority;            //拉取优先级
        public ResInfo resource_info;   //资源信息
        public boolean allowBgdl;

        @Override
        public String toString() {
            return "SyncTaskModel{" +
                    "cache_type=" + cache_type +
                    ", delay=" + delay +
                    ", random=" + random +
                    ", bizid='" + bizid +
                    ", network=" + network +
                    ", syncId=" + syncId +
                    ", retries=" + retries +
                    ", validation=" + validation +
                    ", priority=" + priority +
                    ", allowBgdl=" + allowBgdl +
                    ", rinfo=" + resource_info +
                    '}';
        }
    }

    //预拉取任务的状态信息
    public static class TaskStatusInfo {
        public boolean hasDownload;      //是否已经下载过
        public boolean isDownloading; //是否正在下载中
        public int errorRetryTimes;    //本天已经重试次数
        /**
         * PreDownTask writes TimeUtil.currentDayOfMonth() here on each failed attempt, so it holds
         * a day of the month, not a full date.
         */
        public int errorRetryDay;   //上次重试日期
        public int totalErrorRetryTimes;  //已重试次数
        public boolean isDiscard; //丢弃该任务
        public String taskId = "";

        @Override
        public String toString() {
            return "TaskStatusInfo{" +
                    "hasDownload=" + hasDownload +
                    ", taskid=" + taskId +
                    ", isDownloading=" + isDownloading +
                    ", errorRetryTimes=" + errorRetryTimes +
                    ", errorRetryDay=" + errorRetryDay +
                    ", totalErrorRetryTimes=" + totalErrorRetryTimes +
                    ", isDiscard=" + isDiscard +
                    '}';
        }
    }

    public String getTaskKey() {
        if (taskStatusInfo != null && !TextUtils.isEmpty(taskStatusInfo.taskId)) {
            return taskStatusInfo.taskId;
        }
        if (syncTaskModel != null && syncTaskModel.resource_info != null) {
            if (taskStatusInfo != null) {
                taskStatusInfo.taskId = MD5Util.encrypt(syncTaskModel.syncId + "&" + syncTaskModel.resource_info.url);
            }
        }
        // If resource_info is missing, this returns whatever taskId already holds, initially "".
        return taskStatusInfo != null ? taskStatusInfo.taskId : "";
    }

    public String getTaskPath() {
        String taskPath = "";
        if (syncTaskModel != null && syncTaskModel.resource_info != null) {
            taskPath = syncTaskModel.resource_info.url;
        }
        return taskPath;
    }

    public boolean checkValid() {
        // PreDownTask reads syncTaskModel.resource_info once a model passes, so both must exist.
        return (syncTaskModel != null && syncTaskModel.resource_info != null);
    }

    /**
     * 资源是否已过期
     */
    public boolean checkResourceExpiration() {
        //有效期小于当前时间（秒数）时返回true
        return (syncTaskModel.resource_info.expiration < System.currentTimeMillis() / 1000);
    }

    /**
     * 每天预拉取重试次数
     */
    public boolean checkRetryTimesPerDay(int maxretry) {
        // The daily limit is the smaller of the caller's maximum and the task's own retries. With
        // maxretry 3 and retries 5 the limit is 3: 2 failures pass and 3 fail. A count of 0 always
        // passes, even when the limit is 0.
        return ((taskStatusInfo.errorRetryTimes < Math.min(maxretry, syncTaskModel.retries)
                || taskStatusInfo.errorRetryTimes == 0));
    }

    /**
     * 预拉取总的重试次数
     */
    public boolean checkTotalRetryTimes() {
        // Uses <=, so with retries 3 a total of 3 still passes and 4 fails. A total of 0 passes
        // even when retries is 0.
        return ((taskStatusInfo.totalErrorRetryTimes <= syncTaskModel.retries || taskStatusInfo.totalErrorRetryTimes == 0));
    }

    public int getResourceSize() {
        return (syncTaskModel != null && syncTaskModel.resource_info != null) ? syncTaskModel.resource_info.size : 0;
    }

    public boolean isDiscard() {
        return (taskStatusInfo != null && taskStatusInfo.isDiscard);
    }

    @Override
    public String toString() {
        return "PreDownloadModel{" +
                "model=" + syncTaskModel +
                ", tasknfo=" + taskStatusInfo +
                '}';
    }
}
