/*
 * Base dialog that keeps the context it was built with and has each subclass supply its content
 * view during construction.
 */
package com.milavan.wireless.homepage.presentation.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class CustomEntireDialog extends Dialog {

    protected Context mContext;
    public CustomEntireDialog(@NonNull Context context) {
        super(context);
        mContext=context;
        setContentLayout();
    }

    public CustomEntireDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
        setContentLayout();
    }

    protected CustomEntireDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext=context;
        setContentLayout();
    }

    /**
     * Called from the constructors before any subclass field initializer or constructor body runs.
     * Implementations should therefore only set the content view and must not rely on subclass
     * fields.
     */
    abstract void setContentLayout();
}
