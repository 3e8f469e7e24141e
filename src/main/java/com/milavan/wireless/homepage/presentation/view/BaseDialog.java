/*
 * Base for the home page dialogs: each constructor passes its arguments to Dialog, keeps the
 * context in mContext and then calls setContentLayout, so a subclass only supplies its layout.
 * Because setContentLayout runs inside the super constructor, it runs before any subclass field
 * initializer or constructor body, so an override must not read subclass fields; views can be
 * looked up once the subclass constructor resumes.
 */
package com.milavan.wireless.homepage.presentation.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseDialog extends Dialog {

    public static transient volatile IpChange $ipChange;

    public Context mContext;

    public BaseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentLayout();
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        setContentLayout();
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        setContentLayout();
    }

    /**
     * The switch has only a default branch, so every call throws InstantReloadException naming the
     * given string and its hash.
     */
    public static Object ipc$super(BaseDialog baseDialog, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/homepage/presentation/view/c"));
        }
    }

    public abstract void setContentLayout();
}
