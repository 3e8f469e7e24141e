/*
 * Base for goods list cells: each constructor stores the context, calls createView and keeps its
 * result in mView, which getView hands to callers, while setData binds one GrkGoodsItem.
 */
package com.milavan.wireless.grk.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.grk.view.widget.horizontalview.entity.GrkGoodsItem;

public abstract  class  AbsGrkCategoryGoodsItemView extends View{
    protected Context mContext;
    protected View mView;

    /**
     * Runs inside the superclass constructor, before subclass field initializers, so only mContext
     * is set yet and any field assigned here must have no initializer or it is overwritten.
     */
    protected abstract View createView();


    public AbsGrkCategoryGoodsItemView(Context context) {
        super(context);
        mContext = context;
        mView = createView();
    }

    public AbsGrkCategoryGoodsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = createView();
    }

    public AbsGrkCategoryGoodsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mView = createView();
    }

    public View getView() {
        return mView;
    }

    public abstract void setData(GrkGoodsItem dto);


}
