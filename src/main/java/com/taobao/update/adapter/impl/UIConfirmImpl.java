/*
 * Shows a two-button confirmation dialog over the current top activity and routes the buttons to
 * the UserAction's onConfirm and onCancel. When the action supplies no text, the title and button
 * labels fall back to "提示", "同意" and "拒绝". If there is no live activity, the action is cancelled
 * at once without showing anything.
 */
package com.taobao.update.adapter.impl;

import android.app.Activity;
import android.taobao.atlas.runtime.ActivityTaskMgr;
import android.text.TextUtils;
import android.view.View;

import com.pnf.dex2jar0;
import com.taobao.update.adapter.UIConfirm;
import com.taobao.update.adapter.UserAction;
import com.taobao.update.dialog.Dialog;

public class UIConfirmImpl implements UIConfirm {
    /**
     * Read only when an instance is created, so changing it later leaves existing instances
     * unchanged.
     */
    public static boolean defaultCancelable = false;
    private boolean cancelable = defaultCancelable;

    public UIConfirmImpl(boolean canCancel) {
        cancelable = canCancel;
    }

    public UIConfirmImpl() {
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one selects the fallback.
     */
    private String firstNonEmpty(String v1, String v2) {
        return !TextUtils.isEmpty(v1) ? v1 : v2;
    }

    @Override
    public void confirm(String msg, final UserAction action) {
        dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        Activity activity = ActivityTaskMgr.getInstance().peekTopActivity();
        // Cancelling immediately lets the caller carry on as if the user had declined.
        if (activity == null || activity.isFinishing()) {
            action.onCancel();
            return;
        }
        Dialog dialog = new Dialog(activity, firstNonEmpty(action.getTitleText(), "提示"), msg, this.cancelable);
        dialog.setPositiveButton(firstNonEmpty(action.getConfirmText(), "同意"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.onConfirm();
            }
        });
        dialog.setNegativeButton(firstNonEmpty(action.getCancelText(), "拒绝"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.onCancel();
            }
        });
        dialog.show();
    }
}
