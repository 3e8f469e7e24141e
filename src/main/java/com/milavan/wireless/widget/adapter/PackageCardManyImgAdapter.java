/*
 * Shows a list of image addresses as cells with rounded corners in a RecyclerView. resetData
 * replaces the stored list and redraws everything, and getItemCount reports that list's size.
 * onBindViewHolder reads the string at each position and falls back to a fixed web image when the
 * string is empty. It then passes the cell's image view and its load settings to the shared image
 * loader. Each view holder looks up its image view once when it is created, so binding only reuses
 * that view.
 */
package com.milavan.wireless.widget.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;

import java.util.ArrayList;
import java.util.List;

public class PackageCardManyImgAdapter extends RecyclerView.Adapter<PackageCardManyImgAdapter.PackageCardManyImgViewHolder> {

    /**
     * The adapter owns this list, and entries are copied in, so later changes to a caller's list
     * do not change what is shown.
     */
    private List<String> mDatas = new ArrayList<>();

    //设置数据
    public void resetData(List<String> datas) {
        // A null list is ignored and the current items stay, while an empty list clears every
        // cell.
        if (datas == null) {
            return;
        }
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public PackageCardManyImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackageCardManyImgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.package_card_many_img_item, null));
    }

    @Override
    public void onBindViewHolder(PackageCardManyImgViewHolder holder, int position) {
        if (holder == null || holder.itemImg == null) {
            return;
        }
        // Skips positions outside the current list, for example position 5 when only 3 entries
        // remain.
        if (position < 0 || position >= mDatas.size()) {
            return;
        }

        // A null or empty entry loads the fixed fallback address instead of parsing an empty URI.
        String imgPath = TextUtils.isEmpty(mDatas.get(position)) ? "https://gw.alicdn.com/tfs/TB1cIRIurr1gK0jSZFDXXb9yVXa-210-210.png" : mDatas.get(position);
        AnyImageViewParam anyImageViewParam = new AnyImageViewParam();
        // The same default icon shows while the image loads and when loading fails, and all four
        // corners get a radius of 22.
        anyImageViewParam.setPlaceholderImage(R.drawable.package_list_package_default_icon);
        anyImageViewParam.setFailureImage(R.drawable.package_list_package_default_icon);
        anyImageViewParam.setRoundAsCircle(false);
        anyImageViewParam.setRoundedCorners(22f);
        anyImageViewParam.setImageURI(Uri.parse(imgPath));
        anyImageViewParam.setRoundedCorners(22f, 22f, 22f, 22f);
        anyImageViewParam.setRoundedCorners(true, true, true, true);
        ImageLoaderSupport.on().loadImageParam(holder.itemImg, anyImageViewParam);
    }


    private void showDefaultImg() {

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class PackageCardManyImgViewHolder extends RecyclerView.ViewHolder {


        AnyImageView itemImg;

        public PackageCardManyImgViewHolder(View itemView) {
            super(itemView);
            itemImg = (AnyImageView) itemView.findViewById(R.id.package_card_many_img_item);
        }
    }
}
