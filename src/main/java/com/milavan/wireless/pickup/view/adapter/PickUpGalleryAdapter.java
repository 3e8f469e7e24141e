/*
 * Shows a row of pick-up spots, each as a logo image and a badge text. setData replaces the
 * adapter's own list and refreshes the whole RecyclerView. Each bind reads one spot by position
 * and shows or hides the two views depending on whether the spot has an icon URL or a badge.
 */
package com.milavan.wireless.pickup.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.pickup.entity.page.PickUpSpotDTO;
import com.milavan.wireless.searchpackage.R;

import java.util.ArrayList;
import java.util.List;

public class PickUpGalleryAdapter extends RecyclerView.Adapter<PickUpGalleryAdapter.ViewHolder> {
    private List<PickUpSpotDTO> list;

    public PickUpGalleryAdapter() {
    }

    public void setData(List<PickUpSpotDTO> data) {
        // The list is created on first use and then reused. Clearing before adding replaces the
        // contents rather than appending, and the caller's elements are copied in, so later
        // changes to the caller's list show only after setData runs again.
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.pick_up_station_gallery_item_view, null, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PickUpSpotDTO spotDTO = list.get(position);
        // Visibility is set in both branches because holders are reused; without the else branch,
        // a recycled row would keep the previous spot's logo.
        if(!TextUtils.isEmpty(spotDTO.iconUrl)){
            holder.mMIvLogo.setVisibility(View.VISIBLE);
            ImageLoaderSupport.getInstance().loadImage(holder.mMIvLogo,spotDTO.iconUrl);
        }else {
            holder.mMIvLogo.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(spotDTO.badge)){
            holder.mTvNum.setVisibility(View.VISIBLE);
            holder.mTvNum.setText(String.valueOf(spotDTO.badge));
        }else {
            holder.mTvNum.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Before the first setData the list is null and the adapter shows no rows.
        return list  ==null ? 0 :list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mMIvLogo;
        private final TextView mTvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding does not search the layout again.
            mMIvLogo = (ImageView) itemView.findViewById(R.id.pick_up_station_gallery_item_logo);
            mTvNum = (TextView) itemView.findViewById(R.id.pick_up_station_gallery_item_number);
        }
    }
}
