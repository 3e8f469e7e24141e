package com.milavan.wireless.widget.view.scroll.inter;

import android.support.v7.widget.RecyclerView;

/**
 * A nested-scrolling parent that hands the vertical scroll on to the inner list of its nested item.
 */
public interface NestedScrollingParent2LayoutImpl3Interface {

    void setChildRecyclerView(RecyclerView recyclerView);
}
