package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.view.View;

/**
 * A row of the logistic detail list that builds its view in createView(); its margins and extra
 * offset are what the list lays it out with.
 */
public abstract class ListItemBase extends AbsLogisticListViewItem {

    public ListItemBase(Context context) {
        super(context);
    }

    public abstract View createView();

    @Override
    protected View init() {
        return createView();
    }

    /** What the row adds under itself (0: nothing). */
    public int getExtraOffset() {
        return 0;
    }

    public int getMarginLeft() {
        return super.getLeftMargin();
    }

    public int getMarginTop() {
        return super.getTopMargin();
    }

    public int getMarginRight() {
        return super.getRightMargin();
    }

    public int getMarginBottom() {
        return super.getBottomMargin();
    }

    @Override
    public int getLeftMargin() {
        return getMarginLeft();
    }

    @Override
    public int getTopMargin() {
        return getMarginTop();
    }

    @Override
    public int getRightMargin() {
        return getMarginRight();
    }

    @Override
    public int getBottomMargin() {
        return getMarginBottom();
    }
}
