/*
 * Dialog that shows only for an Activity that is not finishing, and that then sizes its window to
 * the full display width and height.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.milavan.wireless.utils.DroidUtils;

public class FullScreenDialog extends Dialog {


    /**
     * Kept so show can check the Activity's state and read the display metrics.
     */
    private Context mContext;

    public FullScreenDialog(Context context) {
        super(context);
        attachContext(context);
    }

    public FullScreenDialog(Context context, int theme) {
        super(context, theme);
        attachContext(context);
    }

    protected FullScreenDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        attachContext(context);
    }

    private void attachContext(final Context context) {
        mContext = context;
    }


    @Override
    public void show() {
        // only shown for a live Activity context
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        super.show();
        // Sizing happens after super.show; if the window is null, the dialog keeps its default
        // size.
        Window window = this.getWindow();
        if (null != window) {
            // 设置View的大小
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DroidUtils.getDisplayMetrics(mContext).widthPixels;
            lp.height = DroidUtils.getDisplayMetrics(mContext).heightPixels;

            window.setAttributes(lp);
        }
    }
}
