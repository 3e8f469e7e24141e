/*
 * Drives a progress dialog for an update. The first updateProgress call creates the dialog over
 * the top activity, and later calls reuse it to move the bar and the percentage text. finish
 * dismisses the dialog and shows a toast with the message, while fail only dismisses it. Both
 * reset the shared dialog field, so the next updateProgress builds a new dialog.
 */
package com.taobao.update.adapter.impl;

import android.app.Activity;
import android.taobao.atlas.runtime.ActivityTaskMgr;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pnf.dex2jar0;
import com.taobao.update.adapter.UINotify;
import com.taobao.update.dialog.Dialog;
import com.taobao.update.sdk.R;

public class UINotifyImpl implements UINotify {
    private Dialog dialog;

    @Override
    public void finish(String msg) {
        dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        clearDialog();
        // A duration of 0 equals Toast.LENGTH_SHORT; the application context lets the toast appear
        // even after the activity is gone.
        Toast.makeText(RuntimeVariables.androidApplication, msg, 0).show();
    }

    @Override
    public void fail(String msg) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        clearDialog();
    }

    @Override
    public void updateProgress(int progress) {
        dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        // When no usable activity exists, the update is dropped without creating a dialog, and the
        // next call tries again.
        if (this.dialog == null) {
            Activity activity = ActivityTaskMgr.getInstance().peekTopActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(activity);
            this.dialog = new Dialog(activity, "正在更新", "", false);
            this.dialog.setContentView(inflater.inflate(R.layout.update_progress_dialog, null));
            this.dialog.show();
        }
        // Both views are looked up again on every update, inside the inflated
        // update_progress_dialog layout.
        ProgressBar progressBar = (ProgressBar) this.dialog.getContentView().findViewById(R.id.update_progress_bar);
        TextView textView = (TextView) this.dialog.getContentView().findViewById(R.id.update_progress_text);
        progressBar.setProgress(progress);
        // A progress of 42 shows "42%"; the ProgressBar clamps its own value to its range, but the
        // text shows the raw number.
        textView.setText(String.valueOf(progress) + "%");
    }

    private void clearDialog() {
        this.dialog = null;
    }
}
