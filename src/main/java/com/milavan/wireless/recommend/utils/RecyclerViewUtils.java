/*
 * Finds the adapter position of the last item fully shown in a RecyclerView, for linear (and so
 * grid) and staggered layouts; any other or missing layout manager gives 0.
 */
package com.milavan.wireless.recommend.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView util
 */
public class RecyclerViewUtils {

    public static int getLastCompletelyVisibleItemPosition(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager instanceof LinearLayoutManager) {
                    return ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                }

                // Staggered grids report one position per span, and the largest wins; for example,
                // spans [7, 9, 8] give 9.
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    int[] ints =
                            ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(null);

                    // Starting at 0 means spans that all report -1 give 0, while the linear branch
                    // can return -1.
                    int lastCompletelyVisibleItemPosition = 0;
                    for (int i : ints) {
                        lastCompletelyVisibleItemPosition = Math.max(lastCompletelyVisibleItemPosition, i);
                    }

                    return lastCompletelyVisibleItemPosition;
                }
            }
        }

        return 0;
    }

}
