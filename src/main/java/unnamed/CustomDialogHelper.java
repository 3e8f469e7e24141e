package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CustomDialog;

/**
 * The cabinet order screens' message dialogs, shown over the activity they were given; nothing
 * is shown without one, or once it is finishing.
 */
public class CustomDialogHelper {

    private Activity mActivity;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void showQuerySenderEntryError(String message) {
        showMessage(message, null);
    }

    public void showDefaultQuerySenderEntryError() {
        if (mActivity != null) {
            showMessage(mActivity.getString(R.string.cabinet_query_sender_entry_error), null);
        }
    }

    public void showPriceChangedDialog(String message, DialogInterface.OnClickListener listener) {
        showMessage(message, listener);
    }

    public void showCreateOrderError(String message) {
        showMessage(message, null);
    }

    public void showDefaultCreateOrderError() {
        if (mActivity != null) {
            showMessage(mActivity.getString(R.string.cabinet_create_order_error), null);
        }
    }

    private void showMessage(String message, DialogInterface.OnClickListener listener) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        new CustomDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, listener)
                .create().show();
    }
}
