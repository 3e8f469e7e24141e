/*
 * Adapts a CustomDialog.Builder to the IHomeCustomContentDialog popup contract. The setters
 * configure the builder, createDialog builds the dialog and attaches listeners, and the popup
 * methods show, dismiss or cancel it. Calls must come in that order: the setters only touch the
 * builder, and every popup method does nothing while no dialog has been created. Show, cancel and
 * dismiss events of the built dialog are passed to a single status callback as SHOW, CANCEL or
 * DISMISS. Showing or dismissing through this object also logs home-page statistics.
 */
package com.milavan.wireless.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;

import com.milavan.commonlibrary.popupmanager.IHomeCustomContentDialog;
import com.milavan.commonlibrary.popupmanager.PopViewEntity;
import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.CustomDialog;

public class HomeCustomContentDialog extends CustomDialog implements IHomeCustomContentDialog {
    /**
     * Set through statusChangeCallback. Every listener checks it for null, so events raised before
     * it is registered are dropped.
     */
    private  PopViewEntity.StatusChangeCallback statusCallback;
    private CustomDialog.Builder dialogBuilder;
    /**
     * Stays null until createDialog runs; showPopupView, dismissPopupView, cancelPopupView and
     * isPopupViewShowing all guard on it.
     */
    private CustomDialog dialog;
    private String mContent;
    private Context mContext;
    private static final String showEventKey = "Clipper_Show";
    private static final String clickEventKey = "Clipper_Click";

    public HomeCustomContentDialog(@NonNull Context context, String content) {
        super(context);
        this.dialogBuilder = new CustomDialog.Builder(context);
        this.mContext = context;
        this.mContent = content;
        // By default the negative button cancels the popup, so pressing it goes through the cancel
        // path. setNegetive can set this button again on the builder before createDialog.
        this.dialogBuilder.setNegativeButton("忽略", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HomeCustomContentDialog.this.cancelPopupView();
            }
        });
    }

    @Override
    public void setCusDialogTitle(CharSequence title) {

        // A null or empty title leaves the builder untouched, so whatever title it already had is
        // kept.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        this.dialogBuilder.setTitle(String.valueOf(title));
    }

    @Override
    public void setCusDialogContent(CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        this.dialogBuilder.setMessage(String.valueOf(content));
        // The message is aligned to the left rather than using the builder's default gravity.
        this.dialogBuilder.setMessageGravity(Gravity.LEFT);
    }

    @Override
    public void setPositive(CharSequence text, DialogInterface.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Text and listener are both required. If either is missing the call does nothing, and the
        // button set in the constructor stays in place.
        if (listener == null) {
            return;
        }
        this.dialogBuilder.setPositiveButton(String.valueOf(text), listener);
    }

    @Override
    public void setNegetive(CharSequence text, DialogInterface.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (listener == null) {
            return;
        }
        this.dialogBuilder.setNegativeButton(String.valueOf(text), listener);
    }

    @Override
    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (HomeCustomContentDialog.this.statusCallback != null) {
                    HomeCustomContentDialog.this.statusCallback.statusChanged(PopViewEntity.Status.DISMISS);
                }

            }
        });
    }

    @Override
    public void createDialog() {
        // Must run after the setters and before showPopupView, because the popups act only on the
        // dialog built here.
        this.dialog = this.dialogBuilder.create();
        // A cancel, whether from the negative button or from cancelPopupView, is reported as
        // CANCEL.
        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (HomeCustomContentDialog.this.statusCallback != null) {
                    HomeCustomContentDialog.this.statusCallback.statusChanged(PopViewEntity.Status.CANCEL);
                }

            }
        });
        this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (HomeCustomContentDialog.this.statusCallback != null) {
                    HomeCustomContentDialog.this.statusCallback.statusChanged(PopViewEntity.Status.SHOW);
                }

            }
        });
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (HomeCustomContentDialog.this.statusCallback != null) {
                    HomeCustomContentDialog.this.statusCallback.statusChanged(PopViewEntity.Status.DISMISS);
                }

            }
        });
    }

    @Override
    public void showPopupView() {
        // Shows only a created dialog that is not already visible. This stops a second show call
        // from logging a duplicate show event.
        if (this.dialog != null && !this.dialog.isShowing() && this.mContext != null) {
            // Does not show a window on an activity that is already finishing.
            if (this.mContext instanceof Activity && ((Activity) this.mContext).isFinishing()) {
                return;
            }

            this.dialog.show();
            // The show statistic is logged only after a show call has actually been made.
            MilavanStatistics.ctrlShow("Page_CNHome", showEventKey);
        }
    }

    @Override
    public void dismissPopupView() {
        if (this.dialog == null) {
            return;
        }

        // Logged whenever a dialog exists, before the showing check, so a call on a hidden dialog
        // still records a click.
        MilavanStatistics.ctrlClick("Page_CNHome", clickEventKey);


        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void cancelPopupView() {
        if (this.dialog == null) {
            return;
        }

        if (this.dialog.isShowing()) {
            // Uses cancel rather than dismiss, so the CANCEL status fires; unlike
            // dismissPopupView, no statistic is logged.
            this.dialog.cancel();
        }
    }

    @Override
    public void statusChangeCallback(PopViewEntity.StatusChangeCallback callback) {
        this.statusCallback = callback;
    }

    @Override
    public PopupType obtainType() {
        return PopupType.ACTION;
    }

    @Override
    public boolean isPopupViewShowing() {
        // Returns false before createDialog as well as while the dialog is hidden.
        return this.dialog != null && this.dialog.isShowing();
    }


}
