package com.milavan.wireless.mvp.view;

import android.app.Activity;

import com.milavan.wireless.personal.rpc.entity.NotifySettingGroup;

import java.util.List;

/**
 * 通知设置页
 */
public interface INotifySettingView {
    /**
     * A failed load gives false and a null list.
     */
    void refreshNotifySetting(boolean isSuccess, List<NotifySettingGroup> newNotifySetting);

    void showSetNotifySettingStatus(boolean isSuccess, String message);

    void setRomNotify(String text);

    void setNotifyRewardText(String title, String desc);

    Activity getActivity();
}
