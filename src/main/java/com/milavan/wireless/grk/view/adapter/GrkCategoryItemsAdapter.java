/*
 * Lists a category's goods in a RecyclerView. Placeholder rows (blank, loading, error, empty,
 * loading more, end) are ordinary GrkGoodsItem entries, told apart by their sellerName.
 * getItemViewType turns that string into a code from 1 to 6, or 0 for a real item, and
 * onCreateViewHolder turns the code into a view. Binding a loading-more row calls the
 * LoadingMoreListener, so the owner is asked for more items whenever that row is bound.
 */
package com.milavan.wireless.grk.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.milavan.wireless.grk.view.widget.AbsGrkCategoryGoodsItemView;
import com.milavan.wireless.grk.view.widget.GrkCategoryBlankView;
import com.milavan.wireless.grk.view.widget.GrkCategoryErrorView;
import com.milavan.wireless.grk.view.widget.GrkCategoryLoadingMoreView;
import com.milavan.wireless.grk.view.widget.GrkCategoryLoadingView;
import com.milavan.wireless.grk.view.widget.GrkCategoryNormalItemView;
import com.milavan.wireless.grk.view.widget.horizontalview.entity.GrkGoodsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 果然快
 * 类目的商品适配器
 */

public class GrkCategoryItemsAdapter extends RecyclerView.Adapter<GrkCategoryItemsAdapter.GrkGoodsItemViewHolder> {
    private List<GrkGoodsItem> mItems = new ArrayList<GrkGoodsItem>();

    /**
     * Fired from onBindViewHolder each time a loading-more row is bound. It can fire again for the
     * same row when the RecyclerView rebinds it, for example after scrolling away and back.
     */
    public static interface LoadingMoreListener {
        public void onLoadingMore();
    }

    private LoadingMoreListener mListener;

    private Context mContext;

    public GrkCategoryItemsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public GrkGoodsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view types as produced by getItemViewType
        switch (viewType) {
            case 1:
                return new GrkGoodsItemViewHolder(new GrkCategoryBlankView(mContext));
            case 2:
                return new GrkGoodsItemViewHolder(new GrkCategoryLoadingView(mContext));
            // Codes 3 (error) and 4 (empty) both get the error view, and codes 5 (loading more)
            // and 6 (end) both get the loading-more view.
            case 3:
                return new GrkGoodsItemViewHolder(new GrkCategoryErrorView(mContext));
            case 4:
                return new GrkGoodsItemViewHolder(new GrkCategoryErrorView(mContext));
            case 5:
                return new GrkGoodsItemViewHolder(new GrkCategoryLoadingMoreView(mContext));
            case 6:
                return new GrkGoodsItemViewHolder(new GrkCategoryLoadingMoreView(mContext));
            default:
                return new GrkGoodsItemViewHolder(new GrkCategoryNormalItemView(mContext));
        }
    }

    @Override
    public void onBindViewHolder(GrkGoodsItemViewHolder holder, int position) {
        holder.viewItem.setData(mItems.get(position));
        // Only code 5 triggers the listener, and only after the row's data is set. An end row (6)
        // shares the same view but never asks for more.
        if (5 == getItemViewType(position) && null != mListener) {
            mListener.onLoadingMore();
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setLoadingMoreListener(LoadingMoreListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // placeholder items carry their kind in sellerName
        String type = mItems.get(position).sellerName;
        // Any sellerName not listed, as for a real seller, leaves 0 and gets the normal goods
        // view. For example, "end_view" gives 6.
        int itemViewType = 0;
        switch (type) {
            case "blank_view":
                itemViewType = 1;
                break;
            case "loading_view":
                itemViewType = 2;
                break;
            case "error_view":
                itemViewType = 3;
                break;
            case "empty_view":
                itemViewType = 4;
                break;
            case "loading_more_view":
                itemViewType = 5;
                break;
            case "end_view":
                itemViewType = 6;
                break;
        }
        return itemViewType;
    }

    /**
     * Replaces the list rather than appending to it, so each call must carry every row to show,
     * placeholder included. A null or empty list clears the adapter.
     */
    public void bindData(List<GrkGoodsItem> items) {
        mItems.clear();
        if (null != items && items.size() > 0) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    class GrkGoodsItemViewHolder extends RecyclerView.ViewHolder {
        private AbsGrkCategoryGoodsItemView viewItem;

        public GrkGoodsItemViewHolder(AbsGrkCategoryGoodsItemView view) {
            super(view.getView());
            viewItem = view;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
        }
    }
}
