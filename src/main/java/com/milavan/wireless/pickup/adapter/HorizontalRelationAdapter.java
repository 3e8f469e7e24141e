/*
 * Shows a horizontal row of relation entries followed by one extra "add friend" cell, sizing each
 * cell so that spanCount cells fill the screen width. Binding picks the label and badge for each
 * entry from its rType, and fires a tracking event for each kind of cell. Avatars load
 * asynchronously, and each result is checked against a URL tag on the image view, so a recycled
 * holder never shows another entry's picture. Clicks are passed to the registered listener with
 * the bean, its position and whether it was the add cell. setData replaces the internal list and
 * refreshes the whole row.
 */
package com.milavan.wireless.pickup.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.mtop.datamodel.RelationResultBean;
import com.milavan.wireless.uikit.view.CircleImageView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatisticsTracker;

public class HorizontalRelationAdapter extends RecyclerView.Adapter<HorizontalRelationAdapter.RelationViewHolder> {
    private Context mContext;
    private int defSize = 14;
    private int spanCount = 5;
    /**
     * The adapter's own list; the constructor and setData copy entries into it, so later changes
     * to the caller's list are not seen until setData is called again.
     */
    private List<RelationResultBean> mList = new ArrayList<>();
    /**
     * Minimum parsed count for the phone-number badge; a count of "2" shows "2个号码", while "1"
     * hides the badge.
     */
    private int PHONE_COUNT_SHOW_LIMIT = 2;
    private OnItemClickListener mListener;

    /**
     * 默认头像地址
     */
    private static final String DEFAULT_AVATAR = "https://assets.example/wireless/defaultavatar/defaultAvatar.png";

    private int parentWidth;

    /**
     * A null list leaves mList empty, so the adapter still shows the single add cell.
     */
    public HorizontalRelationAdapter(Context context, List<RelationResultBean> list) {
        this.mContext = context;
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    @Override
    public RelationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .pick_up_item_relation_layout, parent, false);
        DisplayMetrics displayMetrics = DensityUtil.getScreenMetrics();
        int screenWidth = displayMetrics.widthPixels;

        // 动态设置itemView的width
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Cell width is (screen width minus the dimension resource) divided by spanCount, using
        // integer division; e.g. 1080 px minus 27 px gives 1053 / 5 = 210 px.
        layoutParams.width = (screenWidth - (int)
                mContext.getResources().getDimension(R.dimen.guoguo_common_dimen_9dp)) / spanCount;
        view.setLayoutParams(layoutParams);
        return new RelationViewHolder(view);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A null list is ignored: the old data stays and no refresh happens.
     */
    public void setData(List<RelationResultBean> list) {
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RelationViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // getItemCount adds one slot, so the last position is always the add cell; with 3 beans,
        // positions 0 to 2 are beans and 3 is the add cell.
        boolean isAddItem = position == getItemCount() - 1;
        RelationResultBean itemBean;
        // Holders are recycled, so the visibility is reset here and the avatar tag is cleared.
        // Avatar callbacks still pending from an earlier binding then fail their tag check.
        holder.mRelationName.setVisibility(View.VISIBLE);
        holder.avatarContainer.setTag(R.id.vg_avatar_container, null);
        if (isAddItem) {
            // The add cell has no backing data, so the listener receives an empty bean for it.
            itemBean = new RelationResultBean();
            holder.mRelationOperation.setVisibility(View.GONE);
            holder.mRelationName.setText("添加亲友");
            holder.mRelationName.setTextColor(mContext.getResources().getColor(R.color.pick_up_blue));
            holder.avatarContainer.setImageResource(R.drawable.iv_relation_add_friend);
            StatisticsTracker.ctrlClickEventPlain("Page_CNpickpackage", "addfamily_display");
        } else {
            itemBean = mList.get(position);
            holder.mRelationName.setTextColor(mContext.getResources().getColor(R.color.gray119));
                    String remark = itemBean.remark;
                    String userNick = itemBean.userNick;

                    int rType = itemBean.rType;
                    // rType chooses how the label and badge are filled; any value other than 1 to
                    // 4 is treated like 2 and 3.
                    switch (rType) {
                        case 1:
                            StatisticsTracker.ctrlClickEventPlain("Page_CNpickpackage", "me_display");
                            // The remark is preferred, and the nickname is used when the remark is
                            // empty.
                            holder.mRelationName.setText(TextUtils.isEmpty(remark) ? userNick : remark);
                            // An empty count, or one that is not a number, hides the badge instead
                            // of showing a count.
                            if (StringUtil.isEmpty(itemBean.count)) {
                                holder.mRelationOperation.setVisibility(View.GONE);
                            } else {
                                try {
                                    int count = Integer.parseInt(itemBean.count);
                                    if (count >= PHONE_COUNT_SHOW_LIMIT) {
                                        holder.mRelationOperation.setText(count + "个号码");
                                        holder.mRelationOperation.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.mRelationOperation.setVisibility(View.GONE);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    holder.mRelationOperation.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case 2:
                        case 3:
                            StatisticsTracker.ctrlClickEventPlain("Page_CNpickpackage", "myfamily_display");
                            setRelationName(holder, remark, userNick);
                            break;
                        // Pending entries always show the "待同意" badge and a default avatar.
                        case 4:
                            StatisticsTracker.ctrlClickEventPlain("Page_CNpickpackage", "myfamily_display");
                            holder.mRelationOperation.setVisibility(View.VISIBLE);
                            holder.mRelationOperation.setText("待同意");
                            String mobile = itemBean.userMobile;
                            // Only the last four digits are shown, e.g. "5551234" gives "1234"; a
                            // number shorter than four digits hides the name.
                            if (!TextUtils.isEmpty(mobile) && mobile.length() >= 4) {
                                String phone = mobile.substring(mobile.length() - 4);
                                holder.mRelationName.setText(phone);
                            } else {
                                holder.mRelationName.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            setRelationName(holder, remark, userNick);
                            break;
                    }
            // Only real entries load an avatar; the add cell uses a fixed drawable set above.
            setAvatar(holder, itemBean);
        }

        // The anonymous listener can capture only final values; position is the one captured at
        // bind time.
        final RelationResultBean finalItemBean = itemBean;
        final boolean finalIsAddItem = isAddItem;
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(finalItemBean, position, finalIsAddItem);
                }
            }
        });
    }

    /**
     * Hides the badge and shows the remark if present, otherwise the nickname.
     */
    private void setRelationName(final RelationViewHolder holder, String remark, String userNick) {
        holder.mRelationOperation.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(remark)) {
            holder.mRelationName.setText(remark);
        } else if (!TextUtils.isEmpty(userNick)) {
            holder.mRelationName.setText(userNick);
        }
    }

    private void setAvatar(final RelationViewHolder holder, final RelationResultBean itemBean) {
        // Pending entries (rType 4) and entries without a headUrl load the default avatar URL.
        if (itemBean.rType == 4 || itemBean.headUrl == null) {
            String url = DEFAULT_AVATAR;
            finalSetAvatar(holder, url);
        } else {
            finalSetAvatar(holder, itemBean.headUrl);
        }
    }

    /**
     * The tag records which URL this binding asked for. Every callback posts to the UI thread and
     * applies its result only while the tag still equals that URL, so a holder rebound in the
     * meantime is left alone.
     */
    private void finalSetAvatar(final RelationViewHolder holder, final String url) {
        if (!TextUtils.isEmpty(url)) {
            holder.avatarContainer.setTag(R.id.vg_avatar_container, url);
            ImageLoaderFacade.getInstance().loadImage(url, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String imageUrl) {
                    // A missing or recycled bitmap, or a result for a different URL, falls back to
                    // the local default avatar drawable.
                    if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(imageUrl) || !url.equals(imageUrl)) {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (url.equals(holder.avatarContainer.getTag(R.id.vg_avatar_container))) {
                                    holder.avatarContainer.setImageResource(R.drawable.iv_relation_friend_default_avatar);
                                }
                            }
                        });
                    } else {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (url.equals(holder.avatarContainer.getTag(R.id.vg_avatar_container))) {
                                    holder.avatarContainer.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(holder.avatarContainer.getTag(R.id.vg_avatar_container))) {
                                holder.avatarContainer.setImageResource(R.drawable.iv_relation_friend_default_avatar);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the trailing add cell, so an empty list still yields a count of 1.
        return mList.size() + 1;
    }

    /**
     * Looks up the cell's views once, so binding can reuse them.
     */
    public static class RelationViewHolder extends RecyclerView.ViewHolder {
        private final TextView mRelationName;
        private final TextView mRelationOperation;
        private final View mContainer;
        private final CircleImageView avatarContainer;

        public RelationViewHolder(View itemView) {
            super(itemView);
            mRelationName = (TextView) itemView.findViewById(R.id.tv_relation_name);
            mRelationOperation = (TextView) itemView.findViewById(R.id.tv_relation_operation);
            mContainer = itemView.findViewById(R.id.cl_my_relation);
            avatarContainer = (CircleImageView) itemView.findViewById(R.id.vg_avatar_container);
        }
    }

    /**
     * When isAdd is true, data is an empty bean and index is the last position.
     */
    public interface OnItemClickListener {
        void onItemClick(RelationResultBean data, int index, boolean isAdd);
    }
}
