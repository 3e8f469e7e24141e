package com.milavan.wireless.replacetake.campus.friend;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of friends bound for pickup help in the pickup-help dialog: each friend's picture and
 * name; a tap hands the friend to the listener.
 */
public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.FriendViewHolder> {

    private final List<FriendData> friends = new ArrayList<>();
    private IFriendListAdapterClickListener clickListener;

    public void setData(List<FriendData> data) {
        friends.clear();
        if (data != null) {
            friends.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setClickListener(IFriendListAdapterClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout itemView = new LinearLayout(parent.getContext());
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtil.dip2px(parent.getContext(), 8);
        itemView.setPadding(padding, 0, padding, 0);
        ImageView logo = new ImageView(parent.getContext());
        int size = DensityUtil.dip2px(parent.getContext(), 44);
        itemView.addView(logo, new LinearLayout.LayoutParams(size, size));
        TextView remark = new TextView(parent.getContext());
        remark.setTextSize(12);
        remark.setSingleLine(true);
        itemView.addView(remark);
        return new FriendViewHolder(itemView, logo, remark);
    }

    @Override
    public void onBindViewHolder(FriendViewHolder holder, int position) {
        final FriendData friend = friends.get(position);
        holder.remark.setText(friend.remark);
        ImageLoaderFacade.getInstance().loadImage(holder.logo, friend.logo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onFriendItemClick(friend);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    static class FriendViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView remark;

        FriendViewHolder(View itemView, ImageView logo, TextView remark) {
            super(itemView);
            this.logo = logo;
            this.remark = remark;
        }
    }
}
