/*
 * Gives each RecyclerView item a 12dp gap below it and nothing on the other sides. When the
 * adapter is a PickUpPackageListAdapter, the method first looks at the data entry after the
 * current position. If that entry's viewType is 5, it sets the gap and returns early; otherwise
 * the current item's adapter view type picks the branch. A set $ipChange hook takes over the call,
 * and ipc$super reaches the base getItemOffsets for that path.
 */
package com.milavan.wireless.pickup.view.docoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.pickup.entity.stationitem.PickUpPackageDTO;
import com.milavan.wireless.pickup.view.adapter.PickUpPackageListAdapter;
import com.milavan.wireless.utils.DensityUtil;

import java.util.List;

public class PickUpPackageItemDecoration extends RecyclerView.ItemDecoration {

    public static transient volatile IpChange $ipChange;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b4b6efc6", new Object[]{this, outRect, view, parent, state});
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        parent.getLayoutManager().getItemCount();
        int childIndex = parent.getLayoutManager().getPosition(view);
        // Converted on each call with the parent's context, so the pixel gap follows that screen
        // density.
        int spacing = DensityUtil.dp2px(parent.getContext(), 12.0F);
        int viewType = parent.getAdapter().getItemViewType(childIndex);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof PickUpPackageListAdapter) {
            PickUpPackageListAdapter pickUpPackageListAdapter = (PickUpPackageListAdapter) adapter;
            List<PickUpPackageDTO> dataList = pickUpPackageListAdapter.getDataList();
            // Example: at position 3, nextPosition is 4, so the list needs at least 5 entries for
            // the look-ahead. The last item and a null list skip this block.
            int nextPosition = childIndex + 1;
            if (dataList != null && dataList.size() > nextPosition) {
                PickUpPackageDTO nextPackage = dataList.get(nextPosition);
                // A null next entry does not return here; it falls through to the view-type check
                // below.
                if (nextPackage != null && nextPackage.viewType == 5) {
                    outRect.set(0, 0, 0, spacing);
                    return;
                }
            }
        }
        // viewType is the adapter's type for this view's layout-manager position, not for the next
        // entry.
        if (viewType == 5) {
            outRect.set(0, 0, 0, spacing);
        } else {
            outRect.set(0, 0, 0, spacing);
        }
    }

    public static Object ipc$super(PickUpPackageItemDecoration decoration, String name, Object... args)
            throws InstantReloadException {
        // Only one method name is accepted, matched by hash code; any other throws
        // InstantReloadException, and args are cast in order.
        if (name.hashCode() != -1263079482) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/milavan/wireless/pickup/view/docoration/PickUpPackageItemDecoration"));
        }
        decoration.super$getItemOffsets((Rect) args[0], (View) args[1], (RecyclerView) args[2],
                (RecyclerView.State) args[3]);
        return null;
    }

    /**
     * Lets the static ipc$super run the base implementation on a given instance.
     */
    private void super$getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }
}
