package com.milavan.wireless.utils.toast;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A Toast that always carries a view of its own, so callers can read getView() and swap in their
 * layout on every Android version (text toasts made by Toast.makeText have no view from Android R).
 */
public class ToastCompat extends Toast {

    public ToastCompat(Context context) {
        super(context);
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        ToastCompat toast = new ToastCompat(context);
        TextView view = new TextView(context);
        view.setText(text);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }

    public static ToastCompat makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }
}
