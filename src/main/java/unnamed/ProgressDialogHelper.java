/*
 * Wraps one LoadingDialog for the given context that can be cancelled but not by touching outside
 * it. It has show, dismiss and teardown helpers. After destroy the reference is null: show and
 * dismiss then do nothing, and setCancelable and setOnCancelListener must only be called before
 * destroy.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.milavan.wireless.ggcompat.R;

public class ProgressDialogHelper {

    private Context mContext;

    private LoadingDialog mProgressDialog;

    public ProgressDialogHelper(Context context) {
        mContext = context;
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(mContext, R.style.CustomProgressDialog);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    //showDialog
    public void showDialog(String message) {
        // Does nothing while the dialog is already showing, so a second call neither changes the
        // message nor shows it again.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.setContent(message);
            mProgressDialog.show();
        }
    }

    /**
     * Shows the dialog with an empty message.
     */
    public void showDialog() {
        showDialog("");
    }

    //closeDialog
    public synchronized void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Dismisses the dialog if it is showing, then drops it, so this helper cannot show anything
     * afterwards.
     */
    public void destroy() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    public void setCancelable(boolean cancelable) {
        mProgressDialog.setCancelable(cancelable);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        mProgressDialog.setOnCancelListener(cancelListener);
    }
}
