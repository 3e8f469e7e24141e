package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A panel that slides in at the bottom of the activity's window over the page; touching
 * outside it closes it.
 */
public class PopupLayout {

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context context;
    private final PopupWindow window;

    private PopupLayout(Context context, View content) {
        this.context = context;
        this.window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.window.setOutsideTouchable(true);
        this.window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.window.setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    public static PopupLayout create(Context context, View content) {
        return new PopupLayout(context, content);
    }

    /** The panel's height in dp. */
    public void setHeight(int heightDp) {
        window.setHeight((int) (heightDp * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        window.setOnDismissListener(listener == null ? null : new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }

    /** Shows the panel at the bottom of the activity the context belongs to. */
    public void show() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            View root = ((Activity) context).getWindow().getDecorView();
            window.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        window.dismiss();
    }
}
