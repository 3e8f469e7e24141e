/*
 * Shows the mail number dialog from home_page_mail_no_dialog: the base constructor inflates the
 * layout, then every constructor calls adjustWindow so the window wraps its content over a
 * transparent background. The display event is recorded at construction, so a dialog that is built
 * but never shown still counts it.
 */
package com.milavan.wireless.homepage.presentation.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

import unnamed.StatisticsTracker;

public class MailNoDialog extends BaseDialog {

    public static transient volatile IpChange $ipChange;
    public static Object ipc$super(MailNoDialog mailNoDialog, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/homepage/presentation/view/d"));
        }
    }

    public MailNoDialog(@NonNull Context context) {
        super(context);
        adjustWindow();
    }

    public MailNoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        adjustWindow();
    }

    public MailNoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        adjustWindow();
    }

    /**
     * Runs after the base constructor, so the content view already exists; a null window keeps the
     * defaults and also skips the tracking call.
     */
    private void adjustWindow() {
        IpChange ipChange = $ipChange;
        // When the static hook holds an IpChange, the call is handed to ipc$dispatch with this
        // instance and the body below is skipped; the same guard opens the other methods here.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d119d9b1", new Object[]{this});
            return;
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "clipboard_display");
    }

    @Override
    public void setContentLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b8c544f7", new Object[]{this});
            return;
        }
        setContentView(R.layout.home_page_mail_no_dialog);
    }
}
