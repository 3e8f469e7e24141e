/*
 * Holds layout settings for a layer view and builds that view, letting subclasses supply a custom
 * view and a click handler for its children. createView first asks createCustomView. If that
 * returns null, it uses DefaultBottomLayerView, then attaches whatever getChildViewClickListener
 * returns.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.bottomLayer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class BaseLayerGenerator {
    /**
     * Only height (80) and gravity (bottom) have defaults other than 0, and nothing in this class
     * assigns any of these fields.
     */
    private int height = 80;
    private int width;
    private int leftMargin;
    private int rightMargin;
    private int bottomMargin;
    private int topMargin;
    private int layerId;
    private int gravity = Gravity.BOTTOM;

    public BaseLayerView createView(Context context) {
        BaseLayerView bottomLayerView = createCustomView(context);
        if(bottomLayerView == null) {
            bottomLayerView = new DefaultBottomLayerView(context);
        }
        bottomLayerView.setChildViewClickListener(getChildViewClickListener());
        return bottomLayerView;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getLayerId() {
        return layerId;
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * Returning null here makes createView fall back to the default view.
     */
    public BaseLayerView createCustomView(Context context) {
        return null;
    }

    /**
     * With this default, createView passes null as the child click listener.
     */
    public View.OnClickListener getChildViewClickListener() {
        return null;
    }
}
