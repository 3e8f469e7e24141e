/*
 * Shows a list of MarketBean items in a RecyclerView, each with an optional icon loaded by URL, a
 * content text and up to two text buttons. setData replaces the whole list and triggers a full
 * rebind. onBindViewHolder logs display statistics and ad exposure each time a row binds, loads
 * the icon asynchronously, and wires button clicks to the registered listener. The listener
 * receives the bound position, a button index of 0 for left or 1 for right, and the item's
 * priority.
 */
package com.milavan.wireless.identity_code.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.identity_code.entity.ButtonContent;
import com.milavan.wireless.identity_code.entity.MarketBean;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class IdentityPageMarketAdapter extends RecyclerView.Adapter<IdentityPageMarketAdapter.MarketViewHolder> {

    /**
     * The adapter keeps its own list; setData copies elements in, so later changes to the caller's
     * list are not shown until setData is called again.
     */
    private List<MarketBean> dataSource = new ArrayList<>();
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClick(int position, int buttonIndex, int priority);
    }

    public void setData(List<MarketBean> data) {
        if (data != null) {
            dataSource.clear();
            dataSource.addAll(data);
            notifyDataSetChanged();
        }else {
            // A null argument empties the list rather than keeping the old rows.
            dataSource.clear();
            notifyDataSetChanged();
        }
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public MarketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.identity_feed_back_layout, parent, false);
        return new MarketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MarketViewHolder holder, final int position) {
        final MarketBean marketBean = dataSource.get(position);
        // Only priority 0 rows log the display event, and they log again on every rebind, such as
        // after scrolling or setData.
        if (marketBean.getPriority() == 0) {
            MilavanStatistics.ctrlShow("Page_CNIdentity_code", "feed_back_display");

        }

        if (!StringUtil.isEmpty(marketBean.getUtLdArgs())) {
            // Exposure is reported on every bind of a row that has these arguments, not once per
            // item.
            AdEngine.getInstance().reportAdsExpose(marketBean.getUtLdArgs());
        }

        if (!TextUtils.isEmpty(marketBean.getIconUrl())) {
            holder.mIvIcon.setVisibility(View.VISIBLE);
            final String iconUrl = marketBean.getIconUrl();
            // Clearing the image keeps a recycled holder from showing the previous row's bitmap
            // while the new one loads.
            holder.mIvIcon.setImageDrawable(null);
            // The URL tag lets the callbacks detect that the holder was rebound to another URL, so
            // a late result is dropped instead of landing on the wrong row.
            holder.mIvIcon.setTag(iconUrl);
            ImageLoaderSupport.on().loadImage(marketBean.getIconUrl(), new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String source) {
                    // The loader callback may arrive off the main thread, so the view is only
                    // touched in a posted Runnable.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (iconUrl.equals(holder.mIvIcon.getTag())) {
                                holder.mIvIcon.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (iconUrl.equals(holder.mIvIcon.getTag())) {
                                // A failed load hides the icon, but only when the holder still
                                // shows this URL.
                                holder.mIvIcon.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        } else {
            holder.mIvIcon.setVisibility(View.GONE);
        }

        ButtonContent leftButton = marketBean.getLeftButton();

        if (leftButton != null) {
            // Visibility is reset first because a recycled holder may have been hidden for an
            // earlier row; it is hidden again below when the text is empty.
            holder.mTvLeft.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(leftButton.getText())) {
                holder.mTvLeft.setVisibility(View.GONE);
            } else {
                holder.mTvLeft.setText(leftButton.getText());
                holder.mTvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Position and bean are captured at bind time, so the values passed
                            // are those of the last bind; 0 marks the left button.
                            mListener.onClick(position, 0, marketBean.getPriority());
                        }
                    }
                });
            }
        }else {
            holder.mTvLeft.setVisibility(View.GONE);
        }

        ButtonContent rightButton = marketBean.getRightButton();
        if (rightButton != null) {
            holder.mTvRight.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(rightButton.getText())) {
                holder.mTvRight.setVisibility(View.GONE);
            } else {
                holder.mTvRight.setText(rightButton.getText());
                holder.mTvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // 1 marks the right button.
                            mListener.onClick(position, 1, marketBean.getPriority());
                        }
                    }
                });
            }
        }else {
            holder.mTvRight.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(marketBean.getContent())){
            holder.mTvContent.setText(marketBean.getContent());
        } else {
            // Setting empty text clears content left over from a recycled row.
            holder.mTvContent.setText("");
        }


    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    /**
     * Looks up the four child views once per inflated row so that binding does not search by id
     * again.
     */
    static class MarketViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvIcon;
        private final TextView mTvContent;
        private final TextView mTvLeft;
        private final TextView mTvRight;

        public MarketViewHolder(View itemView) {
            super(itemView);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvLeft = (TextView) itemView.findViewById(R.id.tv_left);
            mTvRight = (TextView) itemView.findViewById(R.id.tv_right);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_feed_back_icon);
        }
    }
}
