/*
 * Holds the parsed result of an update check: status and error code, package URL, md5 and sizes,
 * update type, prompt text, notification limit and an optional bundle baseline.
 */
package com.taobao.update.common.business;

import java.text.DecimalFormat;

/**
 * APP更新信息
 */
public class UpdateListResponse {
    //是否操作成功
    public boolean success = true;
    public boolean hasUpdate = false;
    public int errorCode = 0;
    //下载地址
    public String downloadUrl = null;
    //安装包MD5
    public String md5 = null;
    //apk包大小
    public long size = 0;
    //补丁包大小
    public long patchSize = 0;
    /**
     * Key under which NotifyTimesCheckProcessor counts how often this update has been notified.
     */
    public String updateKey = null;
    //更新类型 1 对应强制升级 2 静默升级
    public int updateType = -1;
    //更新标题
    public String title = null;
    //更新描述
    public String content = null;
    //更新限制
    public int notifyLimit = 1; //1: 每个版本升级只通知一次
    //更新目标版本
    public String targetVersion = null;

    private BundleBaselineInfo baselineInfo = null;

    public BundleBaselineInfo getBaselineInfo() {
        return baselineInfo;
    }

    public void setBaselineInfo(BundleBaselineInfo baselineInfo) {
        this.baselineInfo = baselineInfo;
    }

    /**
     * Type 1 means a forced update and type 2 a silent one; any other value, including the default
     * -1, is neither.
     */
    public boolean isForceUpdate() {
        boolean result = false;
        if (1 == updateType) {
            result = true;
        }
        return result;
    }

    public boolean isSilentUpdate() {
        boolean result = false;
        if (2 == updateType) {
            result = true;
        }
        return result;
    }

    /**
     * Picks the largest unit that fits. 1572864 bytes gives "1.5MB" with at most two decimals,
     * 1536 gives "1KB" by integer division, and 500 gives "500B".
     */
    public String getFormattedSize() {
        String result;
        if (size / (1024L * 1024) > 0) {
            float tmpSize = size / (1024f * 1024f);
            DecimalFormat df = new DecimalFormat("#.##");
            result = df.format(tmpSize) + "MB";
        } else if (size / 1024 > 0) {
            result = (size / 1024) + "KB";
        } else
            result = size + "B";

        return result;
    }

}
