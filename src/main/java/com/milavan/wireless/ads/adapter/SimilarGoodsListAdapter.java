package com.milavan.wireless.ads.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodDetail;
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodItem;
import com.milavan.wireless.utils.DensityUtil;

/**
 * The similar goods page's list: first the goods the user asked about (picture, title, price),
 * then the container that holds the recommend view of similar goods.
 */
public class SimilarGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE_GOODS = 0;
    private static final int TYPE_CONTAINER = 1;

    private final Context mContext;
    private ViewGroup mContainerView;
    private CNAdxRecommendGoodDetail mTitleGoods;

    public SimilarGoodsListAdapter(Context context) {
        mContext = context;
    }

    /** The container of the recommend view; it is the list's last item. */
    public void setContainerView(ViewGroup containerView) {
        mContainerView = containerView;
        notifyDataSetChanged();
    }

    /** The goods the page was opened for, as the CNAdxRecommendGoodItem JSON. */
    public void setData(JSONObject data) {
        CNAdxRecommendGoodItem item = data == null ? null : data.toJavaObject(CNAdxRecommendGoodItem.class);
        mTitleGoods = item == null ? null : item.adItemDetail;
        notifyDataSetChanged();
    }

    private boolean hasTitleGoods() {
        return mTitleGoods != null;
    }

    @Override
    public int getItemViewType(int position) {
        return hasTitleGoods() && position == 0 ? TYPE_TITLE_GOODS : TYPE_CONTAINER;
    }

    @Override
    public int getItemCount() {
        return (hasTitleGoods() ? 1 : 0) + (mContainerView != null ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTAINER) {
            if (mContainerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContainerView.getParent()).removeView(mContainerView);
            }
            mContainerView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(mContainerView) {
            };
        }
        return new TitleGoodsHolder(mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleGoodsHolder && mTitleGoods != null) {
            ((TitleGoodsHolder) holder).bind(mTitleGoods);
        }
    }

    private static class TitleGoodsHolder extends RecyclerView.ViewHolder {
        private final ImageView pictureView;
        private final TextView titleView;
        private final TextView priceView;

        TitleGoodsHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            int padding = DensityUtil.dip2px(context, 12);
            root.setPadding(padding, padding, padding, padding);
            int size = DensityUtil.dip2px(context, 90);
            pictureView = new ImageView(context);
            pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(pictureView, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, 0, 0);
            titleView = new TextView(context);
            titleView.setMaxLines(2);
            priceView = new TextView(context);
            texts.addView(titleView);
            texts.addView(priceView);
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        void bind(CNAdxRecommendGoodDetail goods) {
            titleView.setText(goods.title);
            priceView.setText(TextUtils.isEmpty(goods.price) ? "" : "¥" + goods.price);
            priceView.setVisibility(TextUtils.isEmpty(goods.price) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(goods.pictureUrl)) {
                ImageLoaderFacade.getInstance().loadImage(pictureView, goods.pictureUrl);
            }
        }
    }
}
