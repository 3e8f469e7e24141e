/*
 * Adapts the horizontal goods picture strip inside PackageGoodsItemView, making one row per goods
 * entry. Each entry is bound into a PackageListGoodsInfoItemView. setData swaps the list and
 * refreshes the whole strip.
 */
package com.taobao.cainiao.logistic.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;

import java.util.List;

/**
 * 包裹项
 * PackageGoodsItemView.class 中使用
 */
public class PackageListGoodsInfoAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<LogisticsDetailGoodsDO> mListData;
    private final String TAG = getClass().getSimpleName();

    public PackageListGoodsInfoAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<LogisticsDetailGoodsDO> listData) {
        mListData = listData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the layout's root view to be PackageListGoodsInfoItemView; any other
        // root throws a ClassCastException.
        PackageListGoodsInfoItemView itemView = (PackageListGoodsInfoItemView) LayoutInflater.from(mContext).inflate(R.layout.package_list_goods_info_item, parent, false);

        return new ListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder above, so this cast always matches.
        ListItemViewHolder listItemViewHolder = (ListItemViewHolder) holder;
        if (listItemViewHolder.itemView instanceof PackageListGoodsInfoItemView) {
            ((PackageListGoodsInfoItemView) listItemViewHolder.itemView).setGoodsInfo(mListData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty strip.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ListItemViewHolder extends RecyclerView.ViewHolder {

        ListItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
