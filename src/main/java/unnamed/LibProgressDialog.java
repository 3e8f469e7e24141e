package unnamed;

import android.content.Context;

/**
 * The common library's progress mask: LoadingDialog under the name its pages use (showDialog,
 * dismissDialog, destroy).
 */
public class LibProgressDialog extends LoadingDialog {

    public LibProgressDialog(Context context) {
        super(context);
    }
}
