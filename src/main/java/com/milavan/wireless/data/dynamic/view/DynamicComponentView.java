package com.milavan.wireless.data.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;

import java.util.Map;

/**
 * A cell's component view. Its views are made by initViews on the first bind (after the subclass
 * is constructed), then bindData shows each cell given.
 */
public abstract class DynamicComponentView extends FrameLayout {

    protected Context mContext;
    private Map<String, Object> contextMap;
    private boolean viewsInitialized;

    public DynamicComponentView(Context context) {
        this(context, null);
    }

    public DynamicComponentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /** The values the page hands to its cells. */
    public Map<String, Object> getContextMap() {
        return contextMap;
    }

    public void setContextMap(Map<String, Object> contextMap) {
        this.contextMap = contextMap;
    }

    public void bind(DynamicCellInfo info) {
        if (!viewsInitialized) {
            viewsInitialized = true;
            initViews();
        }
        bindData(info);
    }

    protected abstract void initViews();

    public abstract void bindData(DynamicCellInfo info);
}
