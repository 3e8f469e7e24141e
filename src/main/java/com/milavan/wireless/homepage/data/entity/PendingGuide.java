package com.milavan.wireless.homepage.data.entity;

import android.app.Activity;

import com.milavan.wireless.homepage.presentation.view.base.INotifyDialog;

/**
 * A notification guide dialog kept to be shown when the user goes back to its page.
 */
public class PendingGuide {
    public INotifyDialog dialog;
    public Activity activity;
    public NotifyGuideEntity guideEntity;

    public PendingGuide(INotifyDialog dialog, Activity activity, NotifyGuideEntity guideEntity) {
        this.dialog = dialog;
        this.activity = activity;
        this.guideEntity = guideEntity;
    }
}
