/*
 * Sets left and right spacing for RecyclerView items from three dp values given to the
 * constructor. Each item gets a left offset, and the last adapter item also gets a right offset.
 * The dp values are converted to pixels on every getItemOffsets call. When the static $ipChange
 * hook is set, getItemOffsets hands its arguments to it instead, and ipc$super lets that path
 * reach the base-class getItemOffsets.
 */
package com.milavan.wireless.pickup.view.docoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.DensityUtil;

public class NewPickUpStationItemDecoration extends RecyclerView.ItemDecoration {

    public static transient volatile IpChange $ipChange;

    public int cardMarginLeftNp; //首个item左边距,dp
    public int cardMarginRightNp; //末尾item右边距,dp

    /**
     * All three fields hold dp, not pixels, and are public, so a changed value is used by the next
     * getItemOffsets call.
     */
    public int cardSpacingNp; //item左间距,dp

    /**
     * @param cardSpacingNp     item左间距,dp
     * @param cardMarginLeftNp  首个item左边距,dp
     * @param cardMarginRightNp 末尾item右边距,dp
     */
    public NewPickUpStationItemDecoration(int cardSpacingNp, int cardMarginLeftNp, int cardMarginRightNp) {
        this.cardSpacingNp = cardSpacingNp;
        this.cardMarginLeftNp = cardMarginLeftNp;
        this.cardMarginRightNp = cardMarginRightNp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b4b6efc6", new Object[]{this, outRect, view, parent, state});
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);

        // Count and position come from the layout manager, so first and last mean adapter
        // positions, not visible children.
        int childCount = parent.getLayoutManager().getItemCount();
        int childIndex = parent.getLayoutManager().getPosition(view);
        int viewType = parent.getLayoutManager().getItemViewType(view);
        int spacing = DensityUtil.dp2px(parent.getContext(), cardSpacingNp);
        // Example with spacing 8, margins 16 and 16, and three items: position 0 gets left 16dp,
        // positions 1 and 2 get left 8dp, and only position 2 gets right 16dp. A single item gets
        // both margins; with zero items childCount - 1 is -1 and matches no position.
        int left = childIndex == 0 ? DensityUtil.dp2px(parent.getContext(), cardMarginLeftNp) : spacing;
        int right = childIndex == childCount - 1 ? DensityUtil.dp2px(parent.getContext(), cardMarginRightNp) : 0;
        // View type 1 never gets the end margin, even when it is the last item; top and bottom
        // stay zero.
        outRect.set(left, 0, viewType == 1 ? 0 : right, 0);
    }

    public static Object ipc$super(NewPickUpStationItemDecoration decoration, String name, Object... args)
            throws InstantReloadException {
        // Only one method name is accepted, matched by hash code, and any other throws
        // InstantReloadException; args must be Rect, View, RecyclerView and State in that order.
        if (name.hashCode() != -1263079482) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/milavan/wireless/pickup/view/docoration/NewPickUpStationItemDecoration"));
        }
        decoration.super$getItemOffsets((Rect) args[0], (View) args[1], (RecyclerView) args[2],
                (RecyclerView.State) args[3]);
        return null;
    }

    /**
     * Gives the static ipc$super a way to run the base implementation, which it cannot reach
     * through super itself.
     */
    private void super$getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }
}
