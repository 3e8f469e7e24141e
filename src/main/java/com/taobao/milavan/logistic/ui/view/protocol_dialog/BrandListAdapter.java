/*
 * Shows a list of brands, each row with an image, a main text and a sub text. Rows come from
 * setDataList, which replaces the whole list and rebinds every row. getItemViewType returns one
 * constant, so every row is created as ItemViewHolder from the same layout. The abstract
 * BrandItemViewHolder fixes the update contract and offers a getResources helper. onBindViewHolder
 * passes each row's BrandVo to update.
 */
package com.taobao.milavan.logistic.ui.view.protocol_dialog;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.util.LogisticViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandListAdapter extends RecyclerView.Adapter<BrandListAdapter.BrandItemViewHolder> {

    /**
     * Starts empty rather than null; setDataList may still store null, which getItemCount treats
     * as zero rows.
     */
    private List<BrandVo> dataList = new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    public void setDataList(List<BrandVo> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    @Override
    public BrandItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflateView(R.layout.logistic_dialog_brand_list_item, parent));
    }

    /**
     * Uses the parent to build layout params but does not attach, since RecyclerView adds the view
     * itself.
     */
    private View inflateView(int koubeiOrderCardView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(koubeiOrderCardView, parent, false);
    }

    @Override
    public void onBindViewHolder(BrandItemViewHolder holder, int position) {
        holder.update(getItemVo(position));
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant type, so onCreateViewHolder need not check viewType.
        return TYPE_ITEM;
    }

    private static final int TYPE_ITEM = 2;

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Returns null outside the list bounds or when there is no list; ItemViewHolder.update ignores
     * null.
     */
    public BrandVo getItemVo(int position) {
        if (dataList != null && position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }

    public abstract static class BrandItemViewHolder extends RecyclerView.ViewHolder {

        public BrandItemViewHolder(View itemView) {
            super(itemView);
        }

        public Resources getResources() {
            // Null when the item view has no context.
            return itemView != null && itemView.getContext() != null ? itemView.getContext().getResources() : null;
        }

        public abstract void update(BrandVo item);
    }


    public static class ItemViewHolder extends BrandItemViewHolder {

        private final ImageView mLeftImage;
        private final TextView mMainText;
        private final TextView mSubText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mLeftImage = (ImageView) itemView.findViewById(R.id.brand_list_item_image);
            mMainText = (TextView) itemView.findViewById(R.id.brand_list_item_image_main_tv);
            mSubText = (TextView) itemView.findViewById(R.id.brand_list_item_image_sub_tv);
        }

        @Override
        public void update(BrandVo item) {
            // A null item leaves the holder showing its previous row's texts and image.
            if (item == null) {
                return;
            }
            // Null texts are passed as they are; the image comes from the item's imageUrl through
            // LogisticViewUtils.
            mMainText.setText(item.mainText);
            mSubText.setText(item.subText);
            LogisticViewUtils.loadScaledImage(mLeftImage, item.imageUrl, true, 0);
        }

    }


    /**
     * 品牌信息
     */
    public static class BrandVo {
        //品牌主文案
        public String mainText;

        //品牌 子文案
        public String subText;

        //品牌主图
        public String imageUrl;

    }

}
