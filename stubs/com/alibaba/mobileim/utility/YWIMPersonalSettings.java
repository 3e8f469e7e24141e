// Stand-in for the IM SDK (com.alibaba.mobileim): an account's personal IM settings, kept on this
// machine.
package com.alibaba.mobileim.utility;

import com.alibaba.mobileim.YWAccount;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.settings.YWCommonSettingsModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class YWIMPersonalSettings {
    private static final Map<Long, YWIMPersonalSettings> SETTINGS = new ConcurrentHashMap<>();

    private final Map<String, YWCommonSettingsModel> pushWhenPcOnline = new ConcurrentHashMap<>();

    public static YWIMPersonalSettings getInstance(long userId) {
        YWIMPersonalSettings settings = SETTINGS.get(userId);
        if (settings == null) {
            settings = new YWIMPersonalSettings();
            SETTINGS.put(userId, settings);
        }
        return settings;
    }

    public void configReceivePushWhenPcOnLine(YWAccount account, int receiveWwPcOL, int timeout, IWxCallback callback) {
        if (account == null) {
            if (callback != null) {
                callback.onError(-1, "no account");
            }
            return;
        }
        pushWhenPcOnline.put(account.getUserId(), new YWCommonSettingsModel(receiveWwPcOL));
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public YWCommonSettingsModel getReceivePushWhenPcOnlineSetting(YWAccount account) {
        return account == null ? null : pushWhenPcOnline.get(account.getUserId());
    }
}
