package com.taobao.cainiao.logistic.ui.view.component.protocol;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopTemplateModel;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;

/**
 * Base of the views that show one template of the page protocol: the layout is inflated as in
 * LogisticDetailTemplateBaseLayout, setData binds the template, and an optional listener hears
 * when the view leaves its window (so it can be kept for reuse).
 */
public abstract class LogisticDetailProtocolTemplateBaseLayout extends LogisticDetailTemplateBaseLayout {

    public interface OnDetachedListener {
        void onDetached();
    }

    private OnDetachedListener onDetachedListener;

    public LogisticDetailProtocolTemplateBaseLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailProtocolTemplateBaseLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailProtocolTemplateBaseLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setData(LogisticMtopTemplateModel model);

    public void setOnDetachedListener(OnDetachedListener listener) {
        this.onDetachedListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (onDetachedListener != null) {
            onDetachedListener.onDetached();
        }
    }
}
