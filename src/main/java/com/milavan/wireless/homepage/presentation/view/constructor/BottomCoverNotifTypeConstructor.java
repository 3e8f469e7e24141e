package com.milavan.wireless.homepage.presentation.view.constructor;

import android.app.Activity;
import android.content.DialogInterface;

import com.milavan.wireless.homepage.data.entity.NotifyGuideEntity;
import com.milavan.wireless.homepage.presentation.view.NotifyGuideDialog2;
import com.milavan.wireless.homepage.presentation.view.PushOptionSelectView;
import com.milavan.wireless.homepage.presentation.view.base.BaseNotifyDialogProvider;
import com.milavan.wireless.homepage.presentation.view.base.INotifyDialog;
import com.milavan.wireless.homepage.presentation.view.base.NotifyDialogWrapper;

/**
 * Builds the notification guide as a bottom cover that lists the push types the user may turn on
 * ("bottomCoverWithNotifType"). Confirming opens the guide's link; cancelling reports the close.
 */
public class BottomCoverNotifTypeConstructor extends BaseNotifyDialogProvider {

    @Override
    public INotifyDialog createDialog(final Activity activity, final NotifyGuideEntity entity) {
        if (entity == null || entity.alertData == null || activity == null || activity.isFinishing()) {
            return null;
        }
        PushOptionSelectView pushOptionView = new PushOptionSelectView(activity);
        pushOptionView.updateData(entity.showType, entity.alertData);
        NotifyGuideDialog2 dialog = new NotifyGuideDialog2.Builder(activity)
                .setTitle(entity.alertData.title)
                .setContentView(pushOptionView)
                .setPositiveButton(entity.alertData.sureButtonTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handleSure(activity, entity.alertData.sureButtonURL, entity);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        handleCancel(entity);
                    }
                })
                .setCanceledOnTouchOutside(true)
                .create();
        notifyDialog = new NotifyDialogWrapper(dialog);
        return notifyDialog;
    }
}
