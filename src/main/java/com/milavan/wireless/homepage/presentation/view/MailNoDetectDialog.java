/*
 * A dialog whose whole content comes from a fixed layout, sized to wrap that content on a
 * transparent window. No views are wired here, so any interaction comes from the layout or from
 * callers.
 */
package com.milavan.wireless.homepage.presentation.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;

public class MailNoDetectDialog extends CustomEntireDialog {
    public MailNoDetectDialog(@NonNull Context context) {
        super(context);
        initWindow();
    }

    public MailNoDetectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initWindow();
    }

    protected MailNoDetectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initWindow();
    }

    /**
     * Uses the same sizing as the alert dialog, but the show event is logged when the dialog is
     * constructed, not when it is shown. Building it without calling show() still counts a
     * display, and nothing is logged when there is no window.
     */
    private void initWindow(){
        Window window=getWindow();
        if(window==null){
            return;
        }
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        layoutParams.width=WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        window.setBackgroundDrawableResource(android.R.color.transparent);
        MilavanStatistics.ctrlShow("Page_CNHome","clipboard-display");
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.home_page_mail_no_dialog);
    }
}
