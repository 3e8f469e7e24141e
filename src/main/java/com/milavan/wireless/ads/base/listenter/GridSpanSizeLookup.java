package com.milavan.wireless.ads.base.listenter;

import android.support.v7.widget.GridLayoutManager;

/**
 * How many columns of its grid each row of a BaseQuickAdapter takes.
 */
public interface GridSpanSizeLookup {

    int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position);
}
