/*
 * Base for fragment dialogs that report show, dismiss, click and close events to one optional
 * callback and keep track of screen orientation. showDialog adds the dialog under the tag the
 * subclass supplies, and skips a null or destroyed manager. onCreate sets a dimmed no-title style
 * and reports the show. Dismissal is reported by dismiss() or else by onDestroyView. A flag that
 * dismiss() sets lets onDestroyView skip a second report. isLandscape is set when the window is
 * configured and is updated on each configuration change.
 */
package com.milavan.wireless.widget.dialog;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;

public abstract class CommonBaseDialog extends BaseDialogFragment {

    /**
     * Starts false and only holds the real orientation once onConfigWindow or
     * onConfigurationChanged has run.
     */
    protected boolean isLandscape = false;

    protected FragmentManager mFragmentManager;

    protected OnActionCallback onActionCallback;

    /**
     * True from a dismiss() report until the next onDestroyView, which clears it.
     */
    private boolean mDismissReported = false;

    public interface OnActionCallback {

        void onShowAction(CommonBaseDialog dialogView);

        void onDismissAction(CommonBaseDialog dialogView);

        void onClickAction(CommonBaseDialog dialogView, String action);

        void onClickCloseAction(CommonBaseDialog dialogView);
    }

    /**
     * Returns this so the callback can be set in a chain before showDialog.
     */
    public CommonBaseDialog setOnActionCallback(OnActionCallback onActionCallback) {
        this.onActionCallback = onActionCallback;
        return this;
    }

    public void showDialog(FragmentManager fm) {
        if (fm == null) {
            return;
        }
        if (fm.isDestroyed()) {
            return;
        }
        // The subclass tag is the name the manager files this dialog under.
        show(fm, getTAG());
    }

    protected abstract String getTAG();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle_Dim);
        // Cleared so that a dialog instance shown again reports its next dismissal afresh.
        mDismissReported = false;
        if (onActionCallback != null) {
            // The show is reported at creation, before the dialog's view exists.
            onActionCallback.onShowAction(this);
        }
    }

    @Override
    protected void onConfigWindow(WindowManager.LayoutParams layoutParams) {
        super.onConfigWindow(layoutParams);
        if (getResources() == null || getResources().getConfiguration() == null) {
            return;
        }
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig == null) {
            return;
        }
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is set only when a callback exists, because without one there was no report to
        // suppress.
        if (onActionCallback != null) {
            onActionCallback.onDismissAction(this);
            mDismissReported = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also reports on view destruction, unless dismiss() already reported it.
        if (onActionCallback != null && !mDismissReported) {
            onActionCallback.onDismissAction(this);
        }
        // Cleared after each view destruction so the next showing starts with nothing reported.
        mDismissReported = false;
    }

    protected void applyTextColor(TextView view, String color) {
        // A null or empty color leaves the text color unchanged. An unparseable value such as
        // "#12345" is logged under the dialog tag instead of being thrown.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            MilavanLog.e(getTAG(), e.getMessage());
        }
    }


}
