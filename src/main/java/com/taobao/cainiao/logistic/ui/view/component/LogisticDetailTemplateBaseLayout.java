/*
 * Serves as an abstract LinearLayout base for service template views: the constructor inflates the
 * subclass's layout into this view and then calls initView. Subclasses supply getLayoutId and
 * initView, and may override setData to bind a template, its package and the JS manager.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.js.entity.LogisticsDetailServiceTemplateBaseUI;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

public abstract class LogisticDetailTemplateBaseLayout extends LinearLayout {
    /**
     * Set in the three-argument constructor before inflation, so getLayoutId and initView can use
     * it.
     */
    protected Context mContext;

    public LogisticDetailTemplateBaseLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailTemplateBaseLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Called from the superclass constructor, before the subclass's own field initializers run, so
     * it must not depend on subclass fields.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    public LogisticDetailTemplateBaseLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this as the root attaches the layout's views as direct children, so
        // initView can look them up with findViewById.
        LayoutInflater.from(context).inflate(getLayoutId(),this);
        initView();
    }

    protected abstract void initView();

    /**
     * Binds the template's data, its package and the page's JS manager; a template that shows
     * nothing of them keeps this empty binding.
     */
    public void setData(LogisticsDetailServiceTemplateBaseUI data, LogisticsPackageDO packageDO, LogisticDetailJsManager jsManager) {
    }
}
