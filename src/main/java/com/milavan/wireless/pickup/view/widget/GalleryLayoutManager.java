package com.milavan.wireless.pickup.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A horizontal gallery of cards. After each layout and scroll the item transformer is told how far
 * each card sits from the centre: 0 in the middle, -1 or 1 one card width to the left or right.
 */
public class GalleryLayoutManager extends LinearLayoutManager {
    private ItemTransformer mItemTransformer;

    public GalleryLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        mItemTransformer = itemTransformer;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    private void transformChildren() {
        if (mItemTransformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getWidth();
            if (width == 0) {
                continue;
            }
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            mItemTransformer.transformItem(this, child, (childCenter - center) / width);
        }
    }

    /**
     * Changes a card by its distance from the centre, in card widths.
     */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }
}
