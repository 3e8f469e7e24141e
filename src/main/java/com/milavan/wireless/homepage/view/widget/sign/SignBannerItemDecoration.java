/*
 * Gives every RecyclerView item except the last a right offset of SIGN_BANNER_ITEM_PADDING dp,
 * spacing the items in a row without a trailing gap.
 */
package com.milavan.wireless.homepage.view.widget.sign;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milavan.wireless.utils.DensityUtil;

public class SignBannerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The value is in dp. It is public and not final, so a change applies to offsets computed
     * afterwards.
     */
    public static float SIGN_BANNER_ITEM_PADDING = 3.5f;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int maxPositionIndex = layoutManager.getItemCount() - 1;
        int currentPosition = parent.getLayoutManager().getPosition(view);
        // Example: with 4 items, position 3 gets no offset and positions 0 to 2 each get 3.5 dp on
        // the right.
        if (currentPosition == maxPositionIndex) {
            outRect.set(0, 0, 0, 0);
        } else {
            int padding = DensityUtil.dp2px(view.getContext(), SIGN_BANNER_ITEM_PADDING);
            outRect.set(0, 0, padding, 0);
        }
    }
}
