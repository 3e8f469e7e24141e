/*
 * Shows a horizontal row of sign-in day cells for a RecyclerView. The adapter keeps its own copy
 * of the rail list, which the constructor or setData fills. On each bind, the cell is sized to an
 * equal share of the screen width, then styled from the item's sign and reward flags and given its
 * reward image. Cell taps go to the single OnItemClickListener with the bound position; the host
 * maps that position back to its data.
 */
package com.milavan.wireless.homepage.view.widget.sign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.commonlibrary.utils.SystemUtil;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.entity.SignBannerDTO;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SignBannerRvAdapter extends RecyclerView.Adapter<SignBannerRvAdapter.SignBannerItemViewHolder> {
    /**
     * Owned copy of the caller's list, filled with clear-then-addAll, so later changes to the
     * caller's list do not reach the adapter until setData is called again.
     */
    private List<SignBannerDTO.SignBannerRail> mList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mListener;

    /**
     * A null list leaves the adapter empty rather than failing.
     */
    public SignBannerRvAdapter(List<SignBannerDTO.SignBannerRail> list, Context context) {
        mContext = context;
        if (list != null){
            mList.clear();
            mList.addAll(list);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
    public void setItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    /**
     * A null list is ignored and the current items stay on screen; a non-null list, even an empty
     * one, replaces them and redraws every row.
     */
    public void setData(List<SignBannerDTO.SignBannerRail> list){
        if (list != null){
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public SignBannerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignBannerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_sign_banner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final SignBannerItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The position comes from the list this adapter copied, so it matches the list last passed
        // to setData.
        SignBannerDTO.SignBannerRail signItem = mList.get(position);
        setData(holder, signItem);
        setImage(holder.mIvImage, signItem.signRewardPic);
        // This display event is sent on every bind, so scrolling or notifyDataSetChanged sends it
        // again.
        MilavanStatistics.ctrlShow("Page_CNpickpackage","recommendfamily_display");

        // The listener captures the position given at bind time; the tap reports that index, and
        // it is never checked against the list.
        holder.mConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });

    }

    private void setData(SignBannerItemViewHolder holder, SignBannerDTO.SignBannerRail signItem) {
        ViewGroup.LayoutParams params = holder.mConstraintLayout.getLayoutParams();
        // Width left for the row: screen width minus a fixed 46dp margin.
        int width = SystemUtil.getScreenWidth(mContext) - DensityUtil.dp2px(mContext,46);
        // Integer division splits the row evenly among the items. For example, if the screen is
        // 1080px and 46dp comes to 138px, then 942 / 7 items gives 134px per cell, and the 4px
        // remainder is dropped. Binding only happens when the item count is above zero, so the
        // divisor is never zero here.
        int itemWidth = width / getItemCount();
        params.width = itemWidth;
        holder.mConstraintLayout.setLayoutParams(params);

        // Signed days get a different background and the sign tag; the reward badge follows
        // isShowGetReward on its own.
        holder.mSignItem.setBackground(signItem.isSign ? mContext.getResources().getDrawable(R.drawable.sign_banner_item_sign_bg) :
                mContext.getResources().getDrawable(R.drawable.sign_banner_item_bg));
        holder.mIvSignTag.setVisibility(signItem.isSign?View.VISIBLE:View.GONE);
        holder.mIvSignReward.setVisibility(signItem.isShowGetReward ? View.VISIBLE : View.GONE);

        // The day label is shown only while the reward badge is hidden; otherwise it is blanked,
        // so a recycled cell never keeps an old label.
        if (!TextUtils.isEmpty(signItem.day) && !signItem.isShowGetReward) {
            holder.mTvTitle.setText(signItem.day);
        } else {
            holder.mTvTitle.setText("");
        }
    }

    /**
     * With a non-empty URL the shared image loader fills the view; with an empty or null URL the
     * bitmap is cleared, so a reused holder drops the previous cell's picture.
     */
    private void setImage(AnyImageView imageView, String rewardIconUrl) {
        if (!TextUtils.isEmpty(rewardIconUrl)) {
            ImageLoaderSupport.getInstance().loadImage(imageView, rewardIconUrl);
        } else {
            imageView.setImageBitmap(null);
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Returns the base class value, so every row uses the one item layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Caches the views in one cell layout; mConstraintLayout is the view that is resized and
     * receives clicks.
     */
    public static class SignBannerItemViewHolder extends RecyclerView.ViewHolder {
        private final AnyImageView mIvImage;
        private final TextView mTvTitle;
        private final ConstraintLayout mConstraintLayout;
        private final ConstraintLayout mSignItem;
        private final ImageView mIvSignTag;
        private final ImageView mIvSignReward;

        public SignBannerItemViewHolder(View itemView) {
            super(itemView);
            mConstraintLayout = itemView.findViewById(R.id.homepage_sign_banner_item_layout);
            mSignItem = itemView.findViewById(R.id.sign_banner_item);
            mTvTitle = itemView.findViewById(R.id.homepage_sign_banner_item_title);
            mIvImage = itemView.findViewById(R.id.homepage_sign_banner_item_iv);
            mIvSignReward = itemView.findViewById(R.id.homepage_sign_banner_item_get_reward);
            mIvSignTag = itemView.findViewById(R.id.homepage_sign_banner_sign_tag);
        }
    }
}
