/*
 * Builds the image-and-text notification guide dialog for a NotifyGuideEntity. It uses the pop-up
 * library's ImgDialogBuilder3 when PopupConfig.isNewDialogEnabled() is true and the module's
 * NotifyGuideDialog2 otherwise. Either way the result is wrapped in a NotifyDialogWrapper, stored
 * in the inherited notifyDialog field and returned. Button, close and cancel callbacks on both
 * paths go through small private methods to the base class's handleSure, handleClose or
 * handleCancel with the same entity, so the base class gets one set of outcomes whichever dialog
 * was built.
 */
package com.milavan.wireless.homepage.presentation.view.constructor;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;

import com.milavan.commonlibrary.popupmanager.PopViewEntity;
import com.milavan.commonlibrary.popupmanager.PopupManager;
import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.commonlibrary.popupui.PopupConfig;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.homepage.data.entity.NotifyGuideEntity;
import com.milavan.wireless.homepage.presentation.view.NotifyGuideDialog2;
import com.milavan.wireless.homepage.presentation.view.base.BaseNotifyDialogProvider;
import com.milavan.wireless.homepage.presentation.view.base.INotifyDialog;
import com.milavan.wireless.homepage.presentation.view.base.NotifyDialogWrapper;

import unnamed.ImgDialogBuilder3;

public class NotifyGuideCommonDialogProvider extends BaseNotifyDialogProvider {


    /**
     * Holds the dialog built on the library path; each createDialog call that takes that path
     * reassigns it, and the other path leaves it as it was.
     */
    private IGuoguoDialog guoguoDialog;

    @Override
    public INotifyDialog createDialog(Activity activity, final NotifyGuideEntity entity) {
        // Returns null and builds nothing when there is no entity or alert data, or when the
        // activity is missing or already finishing, so no dialog is created for a window that is
        // being torn down.
        if (entity == null || entity.alertData == null || activity == null || activity.isFinishing()) {
            return null;
        }
        // Stays null unless the entity carries an image URL config, in which case its android
        // entry is used; the builder receives whatever value results.
        String imageUrl = null;
        if (entity.alertData.imageURLConfig != null) {
            imageUrl = entity.alertData.imageURLConfig.android;
        }

        if (PopupConfig.isNewDialogEnabled()) {
            ImgDialogBuilder3 imgDialogBuilder = new ImgDialogBuilder3(activity);
            imgDialogBuilder.setUrl(imageUrl).setTitle(entity.alertData.title).setContent(entity.alertData.subtitle)
                    .setMainButton(entity.alertData.sureButtonTitle, new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            // The sure URL is read from the entity when the button is clicked, not
                            // when the dialog is built.
                            onSureClicked(activity, entity.alertData.sureButtonURL, entity);
                        }
                    }).setCancelable(false).setShowClose(true)
                    .setCancelListener(new GuoguoCommonDialog.GuoguoDialogCancelListener() {
                        @Override
                        public void cancel() {
                            onCancelled(entity);
                        }
                    }).setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                        @Override
                        public void close() {
                            onClosed(entity);
                        }
                    });
            // With the pop-up manager enabled, the NOTIFICATION type is set on the builder before
            // buildDialog, and the built dialog is then handed to the PopupManager singleton under
            // a fixed label; otherwise the dialog is only built.
            if (PopupConfig.isPopManagerEnabled()) {
                imgDialogBuilder.setPopupType(PopupType.NOTIFICATION);
                this.guoguoDialog = imgDialogBuilder.buildDialog();
                PopViewEntity popViewEntity = new PopViewEntity("通知引导图文弹窗", guoguoDialog);
                PopupManager.getInstance().addPopView(popViewEntity);
            } else {
                this.guoguoDialog = imgDialogBuilder.buildDialog();
            }
            // The wrapper takes the platform dialog obtained from the library dialog, so callers
            // deal with an INotifyDialog whichever path ran.
            notifyDialog = new NotifyDialogWrapper(this.guoguoDialog.obtainDialog());
        } else {
            // Built on the checked activity parameter, which the sure callback also receives.
            NotifyGuideDialog2.Builder builder = new NotifyGuideDialog2.Builder(activity)
                    .setImageUrl(imageUrl).setMessage(entity.alertData.subtitle).setTitle(entity.alertData.title).
                            setPositiveButton(entity.alertData.sureButtonTitle, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    onPlainSureClicked(activity, entity.alertData.sureButtonURL, entity);
                                }
                            }).
                            setMessageGravity(Gravity.CENTER)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            onPlainCancelled(entity);
                        }
                    }).setCancelable(false);
            NotifyGuideDialog2 dialog = builder.create();
            // A second cancel listener is set on the created dialog and routed to handleCancel,
            // while the one given to the builder routes to handleClose.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onPlainDismissed(entity);
                }
            });
            notifyDialog = new NotifyDialogWrapper(dialog);
        }
        return notifyDialog;
    }

    /**
     * Sure actions on both paths end in handleSure with the activity, the entity's sure URL and
     * the entity.
     */
    private void onSureClicked(Activity activity, String actionUrl, NotifyGuideEntity entity) {
        handleSure(activity, actionUrl, entity);
    }

    private void onClosed(NotifyGuideEntity entity) {
        handleClose(entity);
    }

    private void onCancelled(NotifyGuideEntity entity) {
        handleCancel(entity);
    }

    private void onPlainSureClicked(Activity activity, String actionUrl, NotifyGuideEntity entity) {
        handleSure(activity, actionUrl, entity);
    }

    /**
     * A cancel reported by the builder's listener is passed on as a close, not a cancel.
     */
    private void onPlainCancelled(NotifyGuideEntity entity) {
        handleClose(entity);
    }

    /**
     * A cancel reported by the listener set on the built dialog is passed on to handleCancel.
     */
    private void onPlainDismissed(NotifyGuideEntity entity) {
        handleCancel(entity);
    }
}
