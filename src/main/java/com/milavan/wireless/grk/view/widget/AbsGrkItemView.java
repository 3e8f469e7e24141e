/*
 * Base for channel list rows, built like the goods cell base: every constructor stores the
 * context, then calls createView and keeps the view for getView; setData binds a
 * GrkHomeChannelResultEntity.
 */
package com.milavan.wireless.grk.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.milavan.wireless.grk.rpc.entity.GrkHomeChannelResultEntity;

public abstract class AbsGrkItemView extends LinearLayout {
    protected Context mContext;
    /**
     * Subclasses read this to skip repeat loading in setData; setHasLoadedData(false) makes the
     * next setData load again.
     */
    protected boolean dataLoaded;
    protected View mView;

    /**
     * Called from the constructor before subclass fields are initialized; mContext is already set.
     */
    protected abstract View createView();


    public AbsGrkItemView(Context context) {
        super(context);
        mContext = context;
        mView = createView();
    }

    public AbsGrkItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = createView();
    }

    public AbsGrkItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mView = createView();
    }

    public View getView() {
        return mView;
    }

    public abstract void setData(GrkHomeChannelResultEntity dto);


    public void setHasLoadedData(boolean hasLoadedData){
        this.dataLoaded = hasLoadedData;
    }


}
