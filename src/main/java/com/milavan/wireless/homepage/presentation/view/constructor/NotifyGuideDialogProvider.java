/*
 * Builds the bottom image notification dialog for a NotifyGuideEntity, with no config switch. It
 * makes a NotifyBottomImageDialog and wires its cancel-view click, sure click and dialog cancel to
 * the base class's handleClose, handleSure and handleCancel. It then wraps the dialog in a
 * NotifyDialogWrapper, keeps it in the inherited notifyDialog field and returns it.
 */
package com.milavan.wireless.homepage.presentation.view.constructor;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.milavan.wireless.homepage.data.entity.NotifyGuideEntity;
import com.milavan.wireless.homepage.presentation.view.NotifyBottomImageDialog;
import com.milavan.wireless.homepage.presentation.view.base.BaseNotifyDialogProvider;
import com.milavan.wireless.homepage.presentation.view.base.INotifyDialog;
import com.milavan.wireless.homepage.presentation.view.base.NotifyDialogWrapper;

public class NotifyGuideDialogProvider extends BaseNotifyDialogProvider {

    @Override
    public INotifyDialog createDialog(Activity activity, final NotifyGuideEntity entity) {
        // Returns null when the entity or its alert data is missing; the activity itself is not
        // checked here.
        if (entity == null || entity.alertData == null) {
            return null;
        }
        NotifyBottomImageDialog dialog = new NotifyBottomImageDialog(activity);
        // Touching outside cancels the dialog and reaches the OnCancelListener below, and so
        // handleCancel, whereas a click on the cancel view ends in handleClose.
        dialog.setCanceledOnTouchOutside(true);
        final Activity finalActivity = activity;
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onImageClicked(entity);
            }
        });
        dialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sure URL is read from the entity at click time, not when the dialog is
                // built.
                onSureClicked(finalActivity, entity.alertData.sureButtonURL, entity);
            }
        });

        dialog.setTitleText(entity.alertData.title);
        dialog.setEntity(entity.alertData);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onCancelled(entity);
            }
        });

        notifyDialog = new NotifyDialogWrapper(dialog);
        return notifyDialog;

    }

    private void onImageClicked(NotifyGuideEntity entity) {
        handleClose(entity);
    }

    private void onSureClicked(Activity activity, String actionUrl, NotifyGuideEntity entity) {
        handleSure(activity, actionUrl, entity);
    }

    private void onCancelled(NotifyGuideEntity entity) {
        handleCancel(entity);
    }

}
