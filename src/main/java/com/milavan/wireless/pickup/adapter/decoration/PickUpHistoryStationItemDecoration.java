/*
 * Adds a fixed gap below every item of a RecyclerView and leaves the other sides without extra
 * offset.
 */
package com.milavan.wireless.pickup.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class PickUpHistoryStationItemDecoration extends RecyclerView.ItemDecoration {

    public static transient volatile IpChange $ipChange;
    /**
     * Pixel offset that is applied only to each item's bottom edge.
     */
    private int topBottom;

    public PickUpHistoryStationItemDecoration(int topBottom) {
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b4b6efc6", new Object[]{this, outRect, view, parent, state});
            return;
        }

        // The superclass call zeroes the rect first, so only bottom ends up non-zero; the last
        // item also gets the gap.
        super.getItemOffsets(outRect, view, parent, state);
        //设置bottom
        outRect.bottom = topBottom;
    }
}
