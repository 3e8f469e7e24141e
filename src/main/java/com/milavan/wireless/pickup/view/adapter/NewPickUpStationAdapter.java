package com.milavan.wireless.pickup.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.data.dynamic.dx.DynamicCellBinder;
import com.milavan.wireless.pickup.entity.page.NewSpotViewModel;
import com.milavan.wireless.pickup.entity.page.PickUpSpotContentInfo;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The station cards of the new pickup page. Each card is as wide as the screen less the side
 * margins (dp; the spacing between cards is the item decoration's) and shows its content's top,
 * middle and bottom cells. The view type is the spot's type, so the layout manager can tell the slide card (type 1) at the end of the list.
 */
public class NewPickUpStationAdapter extends RecyclerView.Adapter<NewPickUpStationAdapter.StationCardViewHolder> {
    public static final int TYPE_SLIDE = 1;

    private final List<NewSpotViewModel> mList = new ArrayList<>();
    private final Context mContext;
    private final int mCardMarginLeft;
    private final int mCardMarginRight;
    private final CNDxManager mDxManager;

    public NewPickUpStationAdapter(List<NewSpotViewModel> spots, Context context, int cardMarginLeft, int cardMarginRight,
                                   int cardSpacing, CNDxManager dxManager) {
        mContext = context;
        mCardMarginLeft = cardMarginLeft;
        mCardMarginRight = cardMarginRight;
        mDxManager = dxManager;
        if (spots != null) {
            mList.addAll(spots);
        }
    }

    public void update(List<NewSpotViewModel> spots) {
        mList.clear();
        if (spots != null) {
            mList.addAll(spots);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        NewSpotViewModel spot = mList.get(position);
        return spot != null && spot.type == TYPE_SLIDE ? TYPE_SLIDE : 0;
    }

    @Override
    public StationCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_pick_up_station_item_layout, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = cardWidth();
        view.setLayoutParams(layoutParams);
        return new StationCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StationCardViewHolder holder, int position) {
        NewSpotViewModel spot = mList.get(position);
        PickUpSpotContentInfo content = spot == null ? null : spot.content;
        if (content == null) {
            bindArea(holder.mTopContainer, null);
            bindArea(holder.mMiddleContainer, null);
            bindArea(holder.mBottomContainer, null);
            return;
        }
        bindArea(holder.mTopContainer, content.top);
        bindArea(holder.mMiddleContainer, content.middle);
        bindArea(holder.mBottomContainer, content.bottom);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private int cardWidth() {
        return DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dp2px(mContext, mCardMarginLeft + mCardMarginRight);
    }

    private void bindArea(LinearLayout container, List<DynamicCellInfo> cells) {
        // Holders are recycled, so the cells of an earlier card are removed first.
        container.removeAllViews();
        if (cells == null || cells.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        DynamicCellBinder.bindCells(cells, container, cardWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, mDxManager);
    }

    public static class StationCardViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout mTopContainer;
        final LinearLayout mMiddleContainer;
        final LinearLayout mBottomContainer;

        StationCardViewHolder(View itemView) {
            super(itemView);
            mTopContainer = (LinearLayout) itemView.findViewById(R.id.ll_card_top);
            mMiddleContainer = (LinearLayout) itemView.findViewById(R.id.ll_card_middle);
            mBottomContainer = (LinearLayout) itemView.findViewById(R.id.ll_card_bottom);
        }
    }
}
