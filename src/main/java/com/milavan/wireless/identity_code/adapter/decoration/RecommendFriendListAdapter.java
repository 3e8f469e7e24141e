/*
 * Lists friend recommendations under a synthetic header row that is kept at index 0. setData
 * replaces the contents, and updateData appends entries whose userId is not already present. Both
 * then insert the header if index 0 is not one and notify the view. Each item's viewType field
 * picks the row layout. Normal rows load an avatar from their icon URL, and the header uses a
 * fixed icon. Any invite button records a statistics event and calls inviteFriend with the
 * activity given to setActivityContext.
 */
package com.milavan.wireless.identity_code.adapter.decoration;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.identity_code.entity.RecommendFriendData;
import com.milavan.wireless.replacetake.campus.CampusReplaceTakeDialogManager;
import com.milavan.wireless.replacetake.campus.InviteBindChannel;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatisticsTracker;

public class RecommendFriendListAdapter extends RecyclerView.Adapter<RecommendFriendListAdapter.ContentListViewHolder> {

    public static final int ITEM_VIEW_TYPE_CUSTOM_ITEM = 0;
    public static final int ITEM_VIEW_TYPE_HEADER = 1;

    /**
     * Owned by the adapter: incoming lists are copied into it with addAll, so later changes to the
     * caller's list are not seen.
     */
    private List<RecommendFriendData> mDatas = new ArrayList<>();
    /**
     * Null until setActivityContext is called, and read only when an invite button is clicked.
     */
    private Activity activityContext;

    public void setActivityContext(Activity context) {
        this.activityContext = context;
    }

    public void setData(List<RecommendFriendData> datas) {
        // A null list leaves the current rows untouched, while an empty list leaves only the
        // header.
        if (datas == null) {
            return;
        }
        mDatas.clear();
        mDatas.addAll(datas);
        ensureHeadItemExists();
        notifyDataSetChanged();
    }

    /**
     * Checks index 0 only. For example, setData with [A, B] yields [header, A, B], while data
     * whose first item is already a header gets no second one.
     */
    private void ensureHeadItemExists() {
        if ((!mDatas.isEmpty()) && (mDatas.get(0).viewType == ITEM_VIEW_TYPE_HEADER)) {
            return;
        }
        // The header's fixed title and subtitle ride in the userNick and mobile fields, so
        // setCustomItemData binds them like any row.
        RecommendFriendData headerData = new RecommendFriendData();
        headerData.icon = "";
        headerData.userNick = "邀请同学开启互助取件";
        headerData.mobile = "下次换TA给你取~";
        headerData.viewType = ITEM_VIEW_TYPE_HEADER;
        mDatas.add(0, headerData);
    }

    public void updateData(List<RecommendFriendData> datas) {
        if (datas == null) {
            return;
        }
        for (RecommendFriendData data : datas) {
            // isDuplicate scans mDatas as it grows, so repeats inside the same incoming list are
            // also dropped after their first copy.
            if (!isDuplicate(data)) {
                mDatas.add(data);
            }
        }
        ensureHeadItemExists();
        notifyDataSetChanged();
    }

    private boolean isDuplicate(RecommendFriendData data) {
        // A null entry, or one without a userId, is never treated as a duplicate.
        if (data == null || TextUtils.isEmpty(data.userId)) {
            return false;
        }
        for (RecommendFriendData fixedData : mDatas) {
            if (TextUtils.equals(data.userId, fixedData.userId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ContentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContentListViewHolder viewHolder;
        // viewType here is the value getItemViewType read from the item, so only 0 and 1 map to
        // real layouts.
        switch (viewType) {
            case ITEM_VIEW_TYPE_CUSTOM_ITEM:
                View customView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_friend_list_item, parent, false);
                viewHolder = new CustomItemViewHolder(customView);
                break;
            case ITEM_VIEW_TYPE_HEADER:
                View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_friend_list_item_header, parent, false);
                viewHolder = new CustomItemViewHolder(header);
                break;
            default:
                // Any other type gets an empty plain View, which onBindViewHolder leaves unbound.
                View defaultView = new View(parent.getContext());
                viewHolder = new ContentListViewHolder(defaultView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ContentListViewHolder holder, int position) {
        if (holder instanceof CustomItemViewHolder) {
            setCustomItemData((CustomItemViewHolder) holder, position);
        }
    }

    private void finalSetAvatar(final CustomItemViewHolder holder, final RecommendFriendData data) {
        // Resets to the default head first so a recycled holder does not keep the previous row's
        // avatar while the new one loads.
        holder.imageView.setImageResource(R.drawable.recommend_friend_default_head);
        if (!TextUtils.isEmpty(data.icon)) {
            ImageLoaderFacade.getInstance().loadImage(data.icon, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String imageUrl) {
                    // A missing or recycled bitmap, or a URL other than the one requested for this
                    // item, falls back to the default head instead of being shown.
                    if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(imageUrl) || !(data.icon.equals(imageUrl))) {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.imageView.setImageResource(R.drawable.recommend_friend_default_head);
                            }
                        });
                    } else {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.imageView.setImageResource(R.drawable.recommend_friend_default_head);
                        }
                    });
                }
            });
        }
    }

    private void setCustomItemData(CustomItemViewHolder holder, int position) {
        final RecommendFriendData data = mDatas.get(position);
        holder.nickName.setText(data.userNick);
        holder.phoneNum.setText(data.mobile);
        // Header rows skip the network load and always show the fixed recommendation icon.
        if (data.viewType == ITEM_VIEW_TYPE_CUSTOM_ITEM) {
            finalSetAvatar(holder, data);
        } else {
            holder.imageView.setImageResource(R.drawable.identity_recommend_icon);
        }
        // findViewById returns null when a layout has no view with the invite id, so rows without
        // that button get no click handler.
        if (holder.invite != null) {
            holder.invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTracker.ctrlClickEventPlain("Page_CNIdentity_code", "recommend_friend_lst_invite");
                    CampusReplaceTakeDialogManager.getInstance().inviteFriend(activityContext, false, InviteBindChannel.IDENTITY_CODE);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must return only the two declared constants for a row to get a real layout in
        // onCreateViewHolder.
        return mDatas.get(position).viewType;
    }

    /**
     * Serves both the header and normal layouts, and any field stays null when the inflated layout
     * lacks that id.
     */
    public static class CustomItemViewHolder extends ContentListViewHolder {
        public ImageView imageView;
        public TextView nickName;
        public TextView phoneNum;
        public Button invite;

        public CustomItemViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.friend_head_image);
            nickName = (TextView) view.findViewById(R.id.tv_content_nick);
            phoneNum = (TextView) view.findViewById(R.id.tv_content_phone);
            invite = (Button) view.findViewById(R.id.invite);
        }
    }

    public static class ContentListViewHolder extends RecyclerView.ViewHolder {
        public ContentListViewHolder(View view) {
            super(view);
        }
    }
}
