/*
 * Abstract base for a floating layer. The constructor chain ends in the four-argument constructor,
 * which inflates the subclass's layout into this RelativeLayout and then calls initView so the
 * subclass can look up its children.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 底部浮层
 */
public abstract class BaseLayerView extends RelativeLayout {
    protected View mLayerView;

    public BaseLayerView(Context context) {
        this(context, null);
    }

    public BaseLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BaseLayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Both hooks run inside the superclass constructor, before any subclass field
        // initializers. With attachToRoot true, inflate returns this view itself.
        mLayerView = LayoutInflater.from(context).inflate(obtainLayerLayout(), this, true);
        initView();
    }
    protected abstract int obtainLayerLayout();

    protected abstract void initView();

    public abstract void setChildViewClickListener(OnClickListener l);


}
