package com.taobao.update.adapter.impl;

import com.taobao.update.UpdateNotification;
import com.taobao.update.adapter.UINotify;
import com.taobao.update.framework.UpdateRuntime;

/**
 * Shows the progress of a background update in the system notification bar.
 */
public class UISysNotifyImpl implements UINotify {

    private UpdateNotification notification;

    private UpdateNotification notification() {
        if (notification == null) {
            notification = new UpdateNotification(UpdateRuntime.getContext());
        }
        return notification;
    }

    @Override
    public void updateProgress(int progress) {
        notification().showProgress(progress);
    }

    /**
     * msg is the path of the downloaded file, which the notification offers to install.
     */
    @Override
    public void finish(String msg) {
        notification().showInstallReady(msg);
    }

    @Override
    public void fail(String msg) {
        notification().showWarning(msg);
    }
}
