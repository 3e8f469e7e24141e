/* Stand-in for the maker's UI kit toast: an Android toast showing its text in a plain text view, with
 * the window manager of its context. */
package com.taobao.uikit.extend.component.unify.Toast;

import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

public class TBToast extends Toast {

    private final Context context;
    private final TextView textView;

    public TBToast(Context context) {
        super(context);
        this.context = context;
        this.textView = new TextView(context);
        setView(textView);
        setDuration(Toast.LENGTH_SHORT);
    }

    /** A toast showing the text. */
    public static TBToast a(Context context, CharSequence text) {
        TBToast toast = new TBToast(context);
        toast.textView.setText(text);
        return toast;
    }

    public TextView getTextView() {
        return textView;
    }

    public WindowManager getWindowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
