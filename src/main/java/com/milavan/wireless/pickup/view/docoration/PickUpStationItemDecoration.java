/*
 * Gives every RecyclerView item a 12dp left offset, and gives the last item a 12dp right offset
 * too unless its view type is 256. A set $ipChange hook takes over getItemOffsets, and ipc$super
 * reaches the base implementation for that path.
 */
package com.milavan.wireless.pickup.view.docoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.DensityUtil;

public class PickUpStationItemDecoration extends RecyclerView.ItemDecoration {

    public static transient volatile IpChange $ipChange;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b4b6efc6", new Object[]{this, outRect, view, parent, state});
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);

        int childCount = parent.getLayoutManager().getItemCount();
        int childIndex = parent.getLayoutManager().getPosition(view);
        // Converted from dp on each call using the parent's context.
        int spacing = DensityUtil.dp2px(parent.getContext(), 12.0F);

        // Example with 4 items: positions 0 to 2 get right 0, and position 3 gets 12dp, or 0 if
        // its view type is 256. With no items, childCount - 1 is -1 and nothing gets the right
        // gap.
        int right = childIndex == (childCount - 1) && parent.getLayoutManager()
                .getItemViewType(view) != 256 ? spacing : 0;
        outRect.set(spacing, 0, right, 0);
    }

    public static Object ipc$super(PickUpStationItemDecoration decoration, String name, Object... args)
            throws InstantReloadException {
        // Any name other than the single accepted one, matched by hash code, throws
        // InstantReloadException.
        if (name.hashCode() != -1263079482) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/milavan/wireless/pickup/view/docoration/PickUpStationItemDecoration"));
        }
        decoration.super$getItemOffsets((Rect) args[0], (View) args[1], (RecyclerView) args[2],
                (RecyclerView.State) args[3]);
        return null;
    }

    private void super$getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }
}
