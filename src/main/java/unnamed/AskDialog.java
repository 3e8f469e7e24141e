package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.milavan.wireless.R;

/**
 * Asks whether to open a scanned address that is on no trusted list: shown as soon as it is made,
 * with the address as its message; the listener hears the answer (true to open it).
 */
public class AskDialog {

    private final AlertDialogBuilder mDialog;
    private OnResultListener mListener;

    public AskDialog(Context context, ScanResult result) {
        mDialog = new AlertDialogBuilder.ConfirmDialogBuilder(context)
                .setCancelable(false)
                .setMessage(result.getText())
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(true);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(false);
                    }
                })
                .create();
        mDialog.show();
    }

    public void setOnResultListener(OnResultListener listener) {
        mListener = listener;
    }

    private void answer(boolean isOK) {
        if (mListener != null) {
            mListener.onResult(this, isOK);
        }
    }

    public interface OnResultListener {
        void onResult(AskDialog askDialog, boolean isOK);
    }
}
