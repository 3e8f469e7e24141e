package com.milavan.wireless.mvp.view;

/**
 * 通知时间段设置页
 */
public interface INotifyTimeSettingView {
    /**
     * Null times mean no period is set.
     */
    void updateTimeSettingView(String startTime, String endTime);

    void setTimeSettingSuccess();
}
