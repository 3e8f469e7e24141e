/*
 * Shows one bottom action-sheet dialog at a time for the whole process through a lazily created
 * singleton. Callers first store the sheet data with setSheetData, then call showDialog with an
 * Activity; without stored data showDialog does nothing. showDialog nests an account view inside
 * the sheet view, wraps both in a Dialog and forwards show, cancel and dismiss events to the
 * caller's adapter. The dialog reference is shared state: the dismiss callback clears it, and
 * dismissDialog closes the dialog only while it is showing.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.cnaccount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.utils.SystemUtil;
import com.milavan.wireless.R;

public class CNAuthSheetDialogManager {
    public static transient volatile IpChange $ipChange;

    /**
     * The dialog last built by showDialog; it becomes null when that same dialog reports its
     * dismissal.
     */
    private Dialog mDialog;
    private static CNAuthSheetDialogManager instance;

    private CNAuthSheetDialogManager() {
    }

    public static CNAuthSheetDialogManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CNAuthSheetDialogManager) ipChange.ipc$dispatch("2dc79aa0", new Object[0]);
        }
        // The second null check inside the lock stops a thread that waited on the lock from
        // creating another instance.
        if (instance == null) {
            synchronized (CNAuthSheetDialogManager.class) {
                if (instance == null) {
                    instance = new CNAuthSheetDialogManager();
                }
            }
        }

        return instance;
    }

    /**
     * Shared by all callers of the singleton: each showDialog uses whatever was stored last, and
     * nothing here clears it.
     */
    private CNSheetDialogData sheetData;

    public void setSheetData(CNSheetDialogData data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2b387521", new Object[]{this, data});
            return;
        }
        this.sheetData = data;
    }

    public void showDialog(final Context context, final CNAuthDialogListenerAdapter listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26adb55f", new Object[]{this, context, listener});
            return;
        }
        // A Dialog window needs an Activity, so any other context returns without showing anything
        // or calling the listener.
        if (context == null || !(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;

        // A finishing or destroyed Activity can no longer host a new window, so the call is
        // dropped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (sheetData == null) {
            return;
        }

        // A dialog already on screen keeps its content and listener, and the listener passed in
        // this call gets no callbacks.
        if (mDialog != null && mDialog.isShowing()) {  // 已显示
            return;
        }

        CNAuthSheetDialogContentView contentView = new CNAuthSheetDialogContentView(context);
        contentView.setData(sheetData);

        CNAccountMsgContentView mContentView = new CNAccountMsgContentView(context);
        // Content data of any other type leaves the account view unfilled, but the view is still
        // attached below.
        if (sheetData.contentData != null && sheetData.contentData instanceof CNAccountMsgContentData) {
            mContentView.setData((CNAccountMsgContentData) sheetData.contentData);
        }

        contentView.setContentView(mContentView);

        mDialog = new Dialog(context, R.style.ActionSheetDialogStyle);

        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("d64de6c3", new Object[]{this, dialog});
                    return;
                }
                if (listener != null) {
                    listener.onShow(dialog);
                }
            }
        });

        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("f4ed3926", new Object[]{this, dialog});
                    return;
                }
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            }
        });

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("7c9109f4", new Object[]{this, dialog});
                    return;
                }
                // Only the dialog still referenced is cleared, so a late dismiss from an older
                // dialog does not drop a newer one.
                if (mDialog == dialog) {
                    mDialog = null;
                }
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        });

        mDialog.setContentView(contentView);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchored to the bottom edge with no offset and widened to the screen width from
        // SystemUtil, so the sheet spans the full width whatever width the style gives.
        params.y = 0;
        params.x = 0;
        params.horizontalMargin = 0;
        params.width = SystemUtil.getScreenWidth(context);
        window.setAttributes(params);

        // Showing fires the show listener above, which passes the event on to the caller's
        // adapter.
        mDialog.show();
    }

    public void dismissDialog(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b2e0788", new Object[]{this, context});
            return;
        }
        // Dismisses only when given an Activity that is not destroyed. mDialog is cleared once the
        // dialog is dismissed.
        if (mDialog != null && mDialog.isShowing()) {

            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                // Unlike showDialog, this check lets a finishing but not yet destroyed Activity
                // still dismiss the dialog.
                if (!activity.isDestroyed()) {
                    mDialog.dismiss();
                }
            }

        }
    }
}
