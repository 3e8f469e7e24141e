package com.milavan.wireless.personal;

import android.app.Activity;

import com.milavan.wireless.personal.rpc.entity.NotifySettingGroup;

import java.util.List;

/**
 * What the personal page's notify-setting presenter shows: the switch groups (false and null when
 * they could not be loaded) and whether setting one switch worked.
 */
public interface NotifySettingView {

    void refreshNotifySetting(boolean isSuccess, List<NotifySettingGroup> data);

    void showSetNotifySettingStatus(boolean isSuccess, String message);

    Activity getActivity();
}
