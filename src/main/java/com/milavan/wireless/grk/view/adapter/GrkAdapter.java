/*
 * Shows the home channel list in a RecyclerView, one row per channel, with each row's view type
 * taken from the channel's numeric channelType. View holders come from a GrkItemViewFactory that
 * also holds the context, the category anchor view and the click and loading listeners, so the
 * setters here only forward to it. bindData replaces the whole list and refreshes it, and
 * getCategoryViewPosition finds the first channel of type "4".
 */
package com.milavan.wireless.grk.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.grk.rpc.entity.GrkHomeChannelResultEntity;
import com.milavan.wireless.grk.view.widget.AbsGrkItemView;
import com.milavan.wireless.grk.view.widget.GrkCategoryAnchorView;

import java.util.ArrayList;
import java.util.List;

import unnamed.GrkItemViewFactory;

/**
 * 果然快
 * 频道的适配器
 */

public class GrkAdapter extends RecyclerView.Adapter<GrkAdapter.GrkViewHolder> {
    private List<GrkHomeChannelResultEntity> mChannels = new ArrayList<GrkHomeChannelResultEntity>();
    private GrkItemViewFactory mFactory = new GrkItemViewFactory();

    public static final String CATEGORY_CHANNEL = "4";

    public GrkAdapter(Context context, GrkCategoryAnchorView categoryAnchorView) {
        mFactory.setCategoryAnchorView(categoryAnchorView);
        mFactory.setContext(context);
    }

    /**
     * Clears first, so a null or empty list leaves the adapter empty. The entries are added to the
     * adapter's own list, so later changes to the caller's list do not show until bindData runs
     * again.
     */
    public void bindData(List<GrkHomeChannelResultEntity> channels) {
        mChannels.clear();
        if (null != channels && channels.size() > 0) {
            mChannels.addAll(channels);
        }
        notifyDataSetChanged();
    }

    @Override
    public GrkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mFactory.createViewHolder(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // channelType must parse as an int, for example "4" gives view type 4, which the factory
        // turns into a holder. A non-numeric value throws NumberFormatException.
        return Integer.parseInt(mChannels.get(position).channelType);
    }

    @Override
    public void onBindViewHolder(GrkViewHolder holder, int position) {
        holder.viewItem.setData(mChannels.get(position));
    }

    @Override
    public int getItemCount() {
        return mChannels.size();
    }

    /**
     * A linear scan returns the index of the first category channel, or -1 if there is none. For
     * example, types [1,4,4] give 1.
     */
    public int getCategoryViewPosition() {
        for (int i = 0; i < mChannels.size(); i++) {
            if (CATEGORY_CHANNEL.equals(mChannels.get(i).channelType)) {
                return i;
            }
        }
        return -1;
    }

    public static class GrkViewHolder extends RecyclerView.ViewHolder {
        private AbsGrkItemView viewItem;

        public GrkViewHolder(AbsGrkItemView view) {
            super(view.getView());
            viewItem = view;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
        }
    }

    public GrkCategoryAnchorView getCategoryAnchorView() {
        return mFactory.getCategoryAnchorView();
    }

    public void setOnItemCategoryClickListener(View.OnClickListener itemCategoryClickListener) {
        mFactory.setOnItemCategoryClickListener(itemCategoryClickListener);
    }

    public void setLoadingCategoryListener(GrkCategoryAnchorView.CategoryLoadingListener listener) {
        mFactory.setLoadingCategoryListener(listener);
    }

    public void resetAllItemViewLoadedDataStatus() {
        mFactory.resetAllItemViewLoadedDataStatus();
    }
}
