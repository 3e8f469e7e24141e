/*
 * Base for card views that inflate their subclass's layout straight into this LinearLayout and
 * then call initView, with every constructor chaining to the three-argument one. Both hooks run
 * inside the superclass constructor, before any subclass field initializers or constructor body
 * have run.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public abstract class LogisticDetailCardBaseLayout extends LinearLayout {

    protected Context mContext;

    public LogisticDetailCardBaseLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailCardBaseLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailCardBaseLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Passing this as root attaches the inflated views as children, so initView can look them
        // up by id.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        initView();
    }

    @LayoutRes
    protected abstract int getLayoutId();
    protected abstract void initView();
}
