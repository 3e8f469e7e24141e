/*
 * Abstract protocol layout that supplies its layout id to the base class, finds a root
 * LinearLayout in initView, and lets callers swap in a single content view with setContentView.
 */
package com.taobao.cainiao.logistic.ui.newview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.ui.view.component.protocol.LogisticDetailProtocolTemplateBaseLayout;

public abstract class LogisticNativeProtocolView extends LogisticDetailProtocolTemplateBaseLayout {


    private LinearLayout rootLayout;

    public LogisticNativeProtocolView(Context context) {
        this(context, null);
    }

    public LogisticNativeProtocolView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticNativeProtocolView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigns the inherited mContext to the given context.
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.milavan_logistic_detail_protocol_template_dx;
    }

    @Override
    public void initView() {
        // setContentView reads rootLayout, so initView must run before it.
        rootLayout = (LinearLayout) findViewById(R.id.layout_root);
    }

    public void setContentView(View view) {
        // Clears earlier content first, so passing null just empties the layout. A given view is
        // added at full width with its height wrapping its content.
        rootLayout.removeAllViews();
        if (view != null) {
            rootLayout.addView(view, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }



}
