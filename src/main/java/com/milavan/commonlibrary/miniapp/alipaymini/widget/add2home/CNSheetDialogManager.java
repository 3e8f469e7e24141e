/*
 * Shows one bottom-anchored sheet dialog at a time, using content from a shared
 * ISheetContentGenerator that must be set before showDialog. showDialog checks for a live
 * Activity, builds the content view and refuses when a dialog is already showing. It reports each
 * refusal to AppMonitor as a failure with codes 101 to 103, and a shown dialog as a success.
 * Dialog callbacks are forwarded to the optional SheetDialogListenerAdapter, and dismiss releases
 * the dialog so the next show starts fresh.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.commonlibrary.utils.SystemUtil;
import com.milavan.wireless.R;

public class CNSheetDialogManager {

    private static CNSheetDialogManager instance;
    private Dialog mDialog;
    private ISheetContentGenerator contentGenerator;

    private CNSheetDialogManager() {
    }

    public static CNSheetDialogManager getInstance() {
        // Created lazily on first call and shared by the whole process, so one generator and one
        // dialog slot serve every caller.
        if (instance == null) {
            synchronized (CNSheetDialogManager.class) {
                if (instance == null) {
                    instance = new CNSheetDialogManager();
                }
            }
        }
        return instance;
    }

    public void setContentGenerator(ISheetContentGenerator generator) {
        this.contentGenerator = generator;
    }

    public void show(Context context, SheetDialogListenerAdapter listenerAdapter) {
        showDialog(context, listenerAdapter, null);
    }

    public void showDialog(Context context, SheetDialogListenerAdapter listenerAdapter, String customViewLayout) {
        // Code 101: the dialog needs an Activity that is neither finishing nor destroyed.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
            AppMonitor.Alarm.commitFail(MODULE, SHOW_EVENT, "101", "必要上下文缺失");
            return;
        }
        // The generator builds a fresh view on each call, before the already-showing check, so a
        // call refused with 103 still runs it.
        View contentView = contentGenerator != null ? contentGenerator.generatorContentView(context) : null;
        if (contentGenerator == null || contentView == null) {
            AppMonitor.Alarm.commitFail(MODULE, SHOW_EVENT, "102", "生成器或view缺失");
            return;
        }
        // A dialog the user closed keeps mDialog set but not showing, so a new dialog is still
        // allowed.
        if (mDialog != null && mDialog.isShowing()) {
            AppMonitor.Alarm.commitFail(MODULE, SHOW_EVENT, "103", "当前已有弹窗在展示");
            return;
        }
        mDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // Each callback forwards to listenerAdapter only when it is non-null.
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listenerAdapter != null) {
                    listenerAdapter.onShow(dialog);
                }
            }
        });
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listenerAdapter != null) {
                    listenerAdapter.onCancel(dialog);
                }
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listenerAdapter != null) {
                    listenerAdapter.onDismiss(dialog);
                }
            }
        });
        mDialog.setContentView(contentView);
        Window dialogWindow = mDialog.getWindow();
        // Pinned to the bottom edge at full screen width with zero offsets, giving a bottom sheet.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.y = 0;
        layoutParams.horizontalMargin = 0;
        layoutParams.x = 0;
        int screenWidth = SystemUtil.getScreenWidth(context);
        layoutParams.width = screenWidth;
        dialogWindow.setAttributes(layoutParams);
        mDialog.show();
        AppMonitor.Alarm.commitSuccess(MODULE, SHOW_EVENT);
    }

    public void dismiss(Context context) {
        // Dismisses only through an Activity context that is not yet destroyed; otherwise the dialog stays showing.
        if (mDialog != null && mDialog.isShowing() && context != null && context instanceof Activity) {
            if (!((Activity) context).isDestroyed()) {
                mDialog.dismiss();
                // Clearing the reference lets the next showDialog build a new dialog.
                mDialog = null;
            }
        }
    }

    /**
     * Module and point names for every AppMonitor alarm raised by showDialog.
     */
    private static final String MODULE = "CNSheetDialogManager";
    private static final String SHOW_EVENT = "dialogShow";
}
