/*
 * Gives every instance of the pull-to-refresh layout a classic default header, whichever
 * constructor runs, by installing one object both as the header view and as a UI handler. The
 * callback and listener setters pass through to that header. Once clear has nulled it, they do
 * nothing.
 */
package com.milavan.wireless.uikit.view.feature;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrClassicDefaultHeader;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.callback.ILoadHeadAnimationCallback;

/**
 * 以<code>PtrClassicDefaultHeader</code>作为头部的下拉刷新控件。
 */
public class PtrBirdFrameLayout extends PtrFrameLayout {
    /**
     * Created once per constructor call by initViews and null after clear, which is why the
     * setters check it.
     */
    private PtrClassicDefaultHeader classicHeader;

    public PtrBirdFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrBirdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    public PtrBirdFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        classicHeader = new PtrClassicDefaultHeader(getContext());
        setHeaderView(classicHeader);
        addPtrUIHandler(classicHeader);
    }

    public void setLoadHeadAnimationCallback(ILoadHeadAnimationCallback loadHeadAnimationCallback) {
        if( classicHeader != null ) {
            classicHeader.setLoadHeadAnimationCallback(loadHeadAnimationCallback);
        }
    }

    public PtrClassicDefaultHeader getHeader(){
        return classicHeader;
    }

    /**
     * Unregisters the header before destroying it. After that, the setters do nothing and
     * getHeader returns null.
     */
    public void clear(){
        removePtrUIHandler(classicHeader);
        classicHeader.destroy();
        classicHeader = null;
    }

    public void setUiPositionChangeListener(PtrClassicDefaultHeader.UIPositionChangeListener listener){
        if(classicHeader != null){
            classicHeader.setUiPositionChangeListener(listener);
        }
    }
}
