package com.milavan.wireless.homepage.presentation.view.base;

import android.app.Activity;
import android.text.TextUtils;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.homepage.data.entity.NotifyGuideEntity;
import com.milavan.wireless.utils.NotificationUtil;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

/**
 * Makes the dialog of one kind (showType) of notification guide. The user's answers are handled
 * alike for every kind: sure counts as a click of the guide's ad and opens its URL, or the
 * notification settings when it has none; close and cancel count as closing the ad.
 */
public abstract class BaseNotifyDialogProvider {
    /** The dialog made last. */
    protected INotifyDialog notifyDialog;

    public abstract INotifyDialog createDialog(Activity activity, NotifyGuideEntity entity);

    protected void handleSure(Activity activity, String actionUrl, NotifyGuideEntity entity) {
        AdEngine.getInstance().reportAdsClick(entity.adUtArgs);
        if (TextUtils.isEmpty(actionUrl)) {
            NotificationUtil.getInstance().jumpToSetPushPermissin(activity);
        } else {
            Router.from(activity).toUri(actionUrl);
        }
    }

    protected void handleClose(NotifyGuideEntity entity) {
        AdEngine.getInstance().reportAdsClose(entity.adUtArgs);
    }

    protected void handleCancel(NotifyGuideEntity entity) {
        AdEngine.getInstance().reportAdsClose(entity.adUtArgs);
    }
}
