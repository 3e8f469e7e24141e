package com.milavan.wireless.data.dynamic;

import android.content.Context;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavan.wireless.data.dynamic.view.DynamicComponentView;

/**
 * Holds a cell's component view in a root view that a list or container shows, and binds cells to
 * it at the size given (a width or height of 0 wraps the content).
 */
public class DynamicCellView {

    public final FrameLayout rootView;
    private DynamicComponentView componentView;

    public DynamicCellView(Context context) {
        rootView = new FrameLayout(context);
    }

    public void bindView(DynamicComponentView view) {
        componentView = view;
        rootView.removeAllViews();
        rootView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public DynamicComponentView getComponentView() {
        return componentView;
    }

    public View getView() {
        return rootView;
    }

    public void bind(DynamicCellInfo info, Size size) {
        bindData(info, size);
    }

    public void bindData(DynamicCellInfo info, Size size) {
        if (componentView == null) {
            return;
        }
        if (size != null) {
            ViewGroup.LayoutParams params = componentView.getLayoutParams();
            params.width = size.getWidth() > 0 ? size.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = size.getHeight() > 0 ? size.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
            componentView.setLayoutParams(params);
        }
        componentView.bind(info);
    }
}
