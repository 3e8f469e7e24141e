/*
 * Builds the text-only notification guide dialog for a NotifyGuideEntity. It uses the pop-up
 * library's TextDialogBuilder when PopupConfig.isNewDialogEnabled() is true and a platform
 * AlertDialog otherwise. Both paths set the title, subtitle and a sure button, add a cancel button
 * only when the alert data asks for one, and make the dialog non-cancelable. The dialog is wrapped
 * in a NotifyDialogWrapper, stored in the inherited notifyDialog field and returned, and every
 * callback goes through private methods to the base class's handleSure, handleClose or
 * handleCancel.
 */
package com.milavan.wireless.homepage.presentation.view.constructor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.milavan.commonlibrary.popupmanager.PopViewEntity;
import com.milavan.commonlibrary.popupmanager.PopupManager;
import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.commonlibrary.popupui.PopupConfig;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.homepage.data.entity.NotifyGuideEntity;
import com.milavan.wireless.homepage.presentation.view.base.BaseNotifyDialogProvider;
import com.milavan.wireless.homepage.presentation.view.base.INotifyDialog;
import com.milavan.wireless.homepage.presentation.view.base.NotifyDialogWrapper;

import unnamed.TextDialogBuilder;

public class NotifyGuideTextDialogProvider extends BaseNotifyDialogProvider {
    /**
     * Set only on the library path, where it holds the dialog from the latest build.
     */
    private IGuoguoDialog guoguoDialog;
    @Override
    public INotifyDialog createDialog(Activity activity, final NotifyGuideEntity entity) {
        // Null is returned without building anything when the entity, its alert data or the
        // activity is missing, or when the activity is already finishing.
        if (entity == null || entity.alertData == null || activity == null || activity.isFinishing()) {
            return null;
        }

        if (PopupConfig.isNewDialogEnabled()) {
            TextDialogBuilder builder = new TextDialogBuilder(activity);
            builder.withTitle(entity.alertData.title)
                    .withContent(entity.alertData.subtitle)
                    .setCancelable(false)
                    .setMainButton(entity.alertData.sureButtonTitle, new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            onSureClicked(activity, entity.alertData.sureButtonURL, entity);
                        }
                    });
            // The minor button is added only when showCancelButton is true; its click is treated
            // as a close and reaches handleClose.
            if (entity.alertData.showCancelButton) {
                builder.setMinorButton(entity.alertData.cancelButtonTitle, new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        onCancelClicked(entity);
                    }
                });
            }
            builder.setCancelListener(new GuoguoCommonDialog.GuoguoDialogCancelListener() {
                @Override
                public void cancel() {
                    onCancelled(entity);
                }
            });
            // Under the pop-up manager, the NOTIFICATION type is set on the builder before
            // buildDialog, and the result is handed to the PopupManager singleton under a fixed
            // label.
            if (PopupConfig.isPopManagerEnabled()) {
                builder.setPopupType(PopupType.NOTIFICATION);
                this.guoguoDialog = builder.buildDialog();
                PopViewEntity popViewEntity = new PopViewEntity("通知引导文本弹窗", guoguoDialog);
                PopupManager.getInstance().addPopView(popViewEntity);
            } else {
                this.guoguoDialog = builder.buildDialog();
            }
            // The platform dialog returned by obtainDialog is what gets wrapped, whether or not
            // the pop-up manager took part.
            notifyDialog = new NotifyDialogWrapper(this.guoguoDialog.obtainDialog());
        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setTitle(entity.alertData.title);
            builder.setMessage(entity.alertData.subtitle);
            builder.setCancelable(false);
            builder.setPositiveButton(entity.alertData.sureButtonTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onPlainSureClicked(activity, entity.alertData.sureButtonURL, entity);
                }
            });
            // This path also honours showCancelButton. When it is false, the dialog offers just
            // the positive button.
            if (entity.alertData.showCancelButton) {
                builder.setNegativeButton(entity.alertData.cancelButtonTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancelClicked(entity);
                    }
                });

            }
            // A cancel of the platform dialog reaches handleCancel, the same outcome as the
            // library path's cancel listener.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                   onPlainDismissed(entity);
                }
            });
            AlertDialog dialog = builder.create();
            notifyDialog = new NotifyDialogWrapper(dialog);
        }

        return notifyDialog;

    }

    private void onCancelled(NotifyGuideEntity entity) {
        handleCancel(entity);
    }

    private void onSureClicked(Activity activity, String actionUrl, NotifyGuideEntity entity) {
        handleSure(activity, actionUrl, entity);
    }

    /**
     * A cancel-button click on either path ends here and is passed on as a close, not a cancel.
     */
    private void onCancelClicked(NotifyGuideEntity entity) {
        handleClose(entity);
    }

    private void onPlainSureClicked(Activity activity, String actionUrl, NotifyGuideEntity entity) {
        handleSure(activity, actionUrl, entity);
    }

    private void onPlainDismissed(NotifyGuideEntity entity) {
        handleCancel(entity);
    }

}
