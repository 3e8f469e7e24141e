/*
 * Lays out one pick-up spot as a list: position 0 is a station header and each later position is a
 * package row. Item types pass through RecyclerView as the enum's int index and are mapped back in
 * onCreateViewHolder. Every holder wraps an AbsPickUpViewItem, and binding hands that item the
 * whole spot together with the adapter position.
 */
package com.milavan.wireless.pickup.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.milavan.wireless.pickup.bifrost.IBifrostJsManager;
import com.milavan.wireless.pickup.entity.page.PickUpSpotDTO;
import com.milavan.wireless.pickup.view.widget.PickUpListEmptyViewItem;
import com.milavan.wireless.pickup.view.widget.PickUpListHeaderView;
import com.milavan.wireless.pickup.view.widget.PickUpPackageItemView;

public class PickUpListRecyclerAdapter extends RecyclerView.Adapter {
    public enum PickUpListItemType {
        UNKNOWN(-1),
        STATION_HEADER(1),
        PACKAGE_COMPONENT(2);
        public int index;

        PickUpListItemType(int index) {
            this.index = index;
        }

        /**
         * Maps a view-type int back to its constant; an int with no match, such as 5, gives
         * UNKNOWN.
         */
        public static PickUpListItemType create(int index) {
            for (PickUpListItemType type : PickUpListItemType.values()) {
                if (type.index == index)
                    return type;
            }
            return UNKNOWN;
        }
    }

    private PickUpSpotDTO mData;
    private IBifrostJsManager mJsManager;
    private Context mContext;

    public PickUpListRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only stores the spot and manager without notifying the RecyclerView. The manager reaches
     * item views created after this call, while existing holders keep the one they were built
     * with.
     */
    public void setData(PickUpSpotDTO pickUpSpotDTO, IBifrostJsManager jsManager) {
        this.mData = pickUpSpotDTO;
        this.mJsManager = jsManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PickUpListItemType itemType = PickUpListItemType.create(viewType);
        RecyclerView.ViewHolder viewHolder = null;
        switch (itemType) {
            case STATION_HEADER:
                viewHolder = new PickUpBaseViewHolder(new PickUpListHeaderView(mContext, mJsManager));
                // The header holder is kept out of the recycling pool, so it is never reused for
                // another position.
                viewHolder.setIsRecyclable(false);
                break;
            case PACKAGE_COMPONENT:
                viewHolder = new PickUpBaseViewHolder(new PickUpPackageItemView(mContext, mJsManager));
                break;
            default:
                // do nothing
                break;
        }
        // An UNKNOWN type falls through the switch and gets an empty item view instead of a null
        // holder.
        if (viewHolder == null) {
            viewHolder = new PickUpBaseViewHolder(new PickUpListEmptyViewItem(mContext, mJsManager));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from onCreateViewHolder, and the layout params
        // cast needs a StaggeredGridLayoutManager.
        PickUpBaseViewHolder baseViewHolder = (PickUpBaseViewHolder) holder;
        // 每个条目都占满整行
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) baseViewHolder.itemView.getLayoutParams();
        // Null params are skipped, leaving the span unchanged.
        if (params != null) {
            params.setFullSpan(true);
        }
        // The position counts the header, so the first package row is bound with position 1.
        baseViewHolder.viewItem.bind(mData, position);
    }

    /**
     * <p>头部 + item count</p>
     */
    @Override
    public int getItemCount() {
        // No spot, or a spot without packageItems, shows nothing, not even the header. Three
        // packages give four rows.
        if (mData == null) {
            return 0;
        } else {
            if (mData.packageItems != null) {
                return mData.packageItems.size() + 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives type 1 and every other position gives type 2, so this method never
        // produces UNKNOWN.
        if (position == 0) {
            return PickUpListItemType.STATION_HEADER.index;
        } else {
            return PickUpListItemType.PACKAGE_COMPONENT.index;
        }
    }
}
