/*
 * On dialog cancel, runs the adapter's own handling first and then reports code 91 through the
 * sheetCallback of the IconQueryListener that showed the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.SheetDialogListenerAdapter;

public class DialogCancelListener extends SheetDialogListenerAdapter {
    public final IconQueryListener listener;

    public DialogCancelListener(IconQueryListener listener){
        this.listener=listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (null != listener.sheetCallback) {
            listener.sheetCallback.failed(91, "\u7528\u6237\u53d6\u6d88\u64cd\u4f5c", "91", "\u7528\u6237\u53d6\u6d88\u64cd\u4f5c");
        }
    }
}
