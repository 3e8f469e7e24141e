/*
 * Adapter for a horizontal RecyclerView that shows either brand cards or goods cards. The card
 * kind applies to the whole list, because getItemViewType returns the one stored type for every
 * position. setData refills the shared datas list. Null or empty input switches to a loading mode
 * in which getItemCount reports four placeholder rows and each bind receives a null entity, so
 * only skeleton views show. onBindViewHolder casts each list element to the entity class of the
 * holder, passes it to bindBrandItemData or bindGoodItemData, and stores it as the card's tag.
 * onClick reads that tag back and forwards it to the listener, but not while loading.
 */
package com.milavan.wireless.grk.view.widget.horizontalview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.grk.view.widget.horizontalview.entity.GrkGoodsItem;
import com.milavan.wireless.grk.view.widget.horizontalview.entity.GrkQueryShopListItem;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.ImageLoader;
import unnamed.ImageRequestBuilder;

/**
 * 用于展示 单个商品/品牌信息的gtk item的横向listView的adapter
 */

public class DistributeHorizontalRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Values for setViewType. onCreateViewHolder handles only these two, and any other type leaves
     * the returned holder null.
     */
    public static final int BRAND_DISTRIBUTE_VIEW_TYPE = 1;
    public static final int GOODS_DISTRIBUTE_VIEW_TYPE = 2;
    /**
     * Only the highlight code is compared in bindBrandItemData. Every other activity text type,
     * including null, takes the custom text branch.
     */
    private static final String BRAND_CUSTOM_TEXT_TYPE = "0";
    private static final String BRAND_HIGH_LIGHT_TEXT_TYPE = "1";
    /**
     * setData clears and refills this list in place. With the two-argument constructor, the list
     * object the caller passed in is therefore the one that gets changed.
     */
    private List<IMTOPDataObject> datas;
    private Context mContext;
    /**
     * Returned by getItemViewType for every position, so one list never mixes brand and goods
     * cards.
     */
    private int mViewType = BRAND_DISTRIBUTE_VIEW_TYPE;
    /**
     * Set only by setData. It is true after a null or empty update and starts false, so before any
     * setData the row count follows datas.
     */
    private boolean isLoading = false;
    private DistributeHorizontalRecyclerView.OnItemClickListener listener;

    /**
     * Starts with an empty list, so the count is 0 until setData is called.
     */
    public DistributeHorizontalRecyclerAdapter(Context context) {
        datas = new ArrayList<>();
        mContext = context;
    }

    public DistributeHorizontalRecyclerAdapter(Context context, List<IMTOPDataObject> datas) {
        this.datas = datas;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when viewType is neither of the two type constants.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == BRAND_DISTRIBUTE_VIEW_TYPE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.trade_item_brand_quick_distribute, parent, false);
            viewHolder = new BrandDistributeViewHolder(view);
        } else if (viewType == GOODS_DISTRIBUTE_VIEW_TYPE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.trade_item_good_quick_distribute, parent, false);
            viewHolder = new GoodsDistributeViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // In loading mode datas is empty, but binding still goes on so the placeholder rows get
        // their skeleton state.
        if (datas != null && (datas.size() != 0 || isLoading)) {
            if (holder instanceof BrandDistributeViewHolder) {
                final BrandDistributeViewHolder brandDistributeViewHolder = (BrandDistributeViewHolder) holder;
                GrkQueryShopListItem dataItem = null;
                // While loading the list is empty and get(position) would throw, so the entity
                // stays null and the bind shows only loading views.
                if (!isLoading) {
                    dataItem = (GrkQueryShopListItem) datas.get(position);
                }
                bindBrandItemData(brandDistributeViewHolder, dataItem);
                // The tag is the entity itself, so onClick can hand the listener the object
                // without a position lookup. While loading the tag is null.
                brandDistributeViewHolder.brandItemView.setTag(dataItem);
                brandDistributeViewHolder.brandItemView.setOnClickListener(this);
            } else if (holder instanceof GoodsDistributeViewHolder) {
                GoodsDistributeViewHolder goodsDistributeViewHolder = (GoodsDistributeViewHolder) holder;
                GrkGoodsItem dataItem = null;
                if (!isLoading) {
                    dataItem = (GrkGoodsItem) datas.get(position);
                }
                bindGoodItemData(goodsDistributeViewHolder, dataItem);
                goodsDistributeViewHolder.goodItemView.setTag(dataItem);
                goodsDistributeViewHolder.goodItemView.setOnClickListener(this);
            }
        }
    }

    /**
     * First switches between skeleton views and content views by isLoading, then fills fields only
     * when there is an entity. Holders are recycled, so each optional tag and price view is set
     * visible or hidden on both branches of its check.
     */
    private void bindGoodItemData(GoodsDistributeViewHolder goodsHolder, GrkGoodsItem entity) {
        if (isLoading) {
            goodsHolder.goodOldPriceLoading.setVisibility(View.VISIBLE);
            goodsHolder.goodCurrentPriceLoading.setVisibility(View.VISIBLE);
            goodsHolder.goodPromotionLoading.setVisibility(View.VISIBLE);
            goodsHolder.goodNameLoading.setVisibility(View.VISIBLE);
            goodsHolder.goodImgLoading.setVisibility(View.VISIBLE);

            goodsHolder.goodNameTv.setVisibility(View.INVISIBLE);
            goodsHolder.goodTagLayout.setVisibility(View.INVISIBLE);
            goodsHolder.goodCurrentPriceTv.setVisibility(View.INVISIBLE);
            goodsHolder.goodOldPriceTv.setVisibility(View.INVISIBLE);
        } else {
            goodsHolder.goodOldPriceLoading.setVisibility(View.GONE);
            goodsHolder.goodCurrentPriceLoading.setVisibility(View.GONE);
            goodsHolder.goodPromotionLoading.setVisibility(View.GONE);
            goodsHolder.goodNameLoading.setVisibility(View.GONE);
            goodsHolder.goodImgLoading.setVisibility(View.GONE);

            goodsHolder.goodNameTv.setVisibility(View.VISIBLE);
            goodsHolder.goodTagLayout.setVisibility(View.VISIBLE);
            goodsHolder.goodCurrentPriceTv.setVisibility(View.VISIBLE);
            goodsHolder.goodOldPriceTv.setVisibility(View.VISIBLE);
        }
        // The entity is null only in loading mode, where only the visibility switch above applies.
        if (null != entity) {
            // pic
            if (entity.pictUrl != null) {
                // pictUrl is treated as a path and gets a fixed prefix. The image is requested at
                // 76 by 74 dp, converted to pixels.
                String url = "https://gw.alicdn.com/" + entity.pictUrl;
                ImageLoader.getInstance().loadImage(goodsHolder.goodImg, ImageRequestBuilder.build(url, DensityUtil.dip2px(mContext, 76), DensityUtil.dip2px(mContext, 74), null));
            }

            // title
            if (entity.title != null) {
                goodsHolder.goodNameTv.setText(entity.title);
            }

            // guaranteed
            if (entity.serviceTag != null && entity.serviceTag.tagText != null) {
                goodsHolder.goodGuaranteedTagTv.setVisibility(View.VISIBLE);
                goodsHolder.goodGuaranteedTagTv.setText(entity.serviceTag.tagText);
            } else {
                goodsHolder.goodGuaranteedTagTv.setVisibility(View.GONE);
            }

            // promotion
            if (entity.promotionInfo != null) {
                goodsHolder.goodPromotionTagTv.setVisibility(View.VISIBLE);
                goodsHolder.goodPromotionTagTv.setText(entity.promotionInfo);
            } else {
                // INVISIBLE rather than GONE, so the promotion tag keeps its space in the layout
                // even when there is no text.
                goodsHolder.goodPromotionTagTv.setVisibility(View.INVISIBLE);
            }

            // price
            boolean isFinalPriceExist = false;
            if (entity.zkFinalPrice != null && !"".equals(entity.zkFinalPrice)) {
                isFinalPriceExist = true;
                goodsHolder.goodCurrentPriceTv.setPriceText(entity.zkFinalPrice);
            }
            if (entity.reservePrice != null && !"".equals(entity.reservePrice)) {
                // 原价存在
                if (isFinalPriceExist) {
                    // 显示折扣价
                    goodsHolder.goodOldPriceTv.setVisibility(View.VISIBLE);
                    goodsHolder.goodOldPriceTv.setPriceText(entity.reservePrice);
                    goodsHolder.goodOldPriceTv.setLineExist(true);
                } else {
                    // 折扣价不存在
                    goodsHolder.goodCurrentPriceTv.setPriceText(entity.reservePrice);
                    goodsHolder.goodOldPriceTv.setVisibility(View.INVISIBLE);
                }
                // Runs after setPriceText because setPriceText replaces the text and would drop
                // the span. It covers index 0 only, the leading space of the " ¥ " prefix, sized
                // at the current text size in pixels minus 8.
                goodsHolder.goodCurrentPriceTv.setSpan(new AbsoluteSizeSpan((int) (goodsHolder.goodCurrentPriceTv.getTextSize() - 8)), 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // 原价不存在，只展示一项
                goodsHolder.goodOldPriceTv.setVisibility(View.GONE);
                // Neither price is present, so a zero price is shown rather than the text left
                // from a recycled item.
                if (!isFinalPriceExist) {
                    goodsHolder.goodCurrentPriceTv.setPriceText("0.00");
                }
            }
        }
    }

    /**
     * In loading mode, three skeleton layers are shown and both tip texts are hidden. In content
     * mode the skeletons are removed, and the tip visibility is decided later from the entity's
     * activity text.
     */
    private void bindBrandItemData(BrandDistributeViewHolder brandDistributeViewHolder, GrkQueryShopListItem entity) {
        if (isLoading) {
            brandDistributeViewHolder.headLayoutLoading.setVisibility(View.VISIBLE);
            brandDistributeViewHolder.bottomLayoutLoading.setVisibility(View.VISIBLE);
            brandDistributeViewHolder.goodsPicsLayoutLoading.setVisibility(View.VISIBLE);
            brandDistributeViewHolder.highLightTipTv.setVisibility(View.INVISIBLE);
            brandDistributeViewHolder.customTipTv.setVisibility(View.INVISIBLE);

        } else {
            brandDistributeViewHolder.headLayoutLoading.setVisibility(View.GONE);
            brandDistributeViewHolder.bottomLayoutLoading.setVisibility(View.GONE);
            brandDistributeViewHolder.goodsPicsLayoutLoading.setVisibility(View.GONE);
        }
        // The entity is null only while loading.
        if (null != entity) {
            // time
            if (entity.getShopTag() != null) {
                brandDistributeViewHolder.timeTipTv.setVisibility(View.VISIBLE);
                brandDistributeViewHolder.timeTipTv.setText(entity.getShopTag());
            } else {
                brandDistributeViewHolder.timeTipTv.setVisibility(View.GONE);
            }

            // head_bg
            if (entity.getShopBgkImg() != null) {
                // The background is loaded at 158 by 78 dp and the logo at 44 by 44 dp, both
                // converted to pixels.
                ImageLoader.getInstance().loadImage(brandDistributeViewHolder.headBg, ImageRequestBuilder.build(entity.getShopBgkImg(), DensityUtil.dip2px(mContext,
                        158), DensityUtil.dip2px(mContext, 78), null));
            }
            // head_pic
            if (entity.getShopLogo() != null) {
                ImageLoader.getInstance().loadImage(brandDistributeViewHolder.headImg, ImageRequestBuilder.build(entity.getShopLogo(), DensityUtil.dip2px(mContext, 44),
                        DensityUtil.dip2px(mContext, 44), null));
            }
            // head_title
            if (entity.getShopTitle() != null) {
                brandDistributeViewHolder.headTitleTv.setText(entity.getShopTitle());
            }
            // good_pic
            if (entity.getItemImgUrlList() != null && entity.getItemImgUrlList().size() >= 3) {
                // Goods thumbnails load only when there are at least three URLs. URLs past the
                // third are ignored, each is loaded at 48 by 48 dp, and with fewer than three none
                // are set.
                ImageLoader.getInstance().loadImage(brandDistributeViewHolder.goodsImg1, ImageRequestBuilder.build(entity.getItemImgUrlList().get(0), DensityUtil.dip2px(mContext,
                        48), DensityUtil.dip2px(mContext, 48), null));
                ImageLoader.getInstance().loadImage(brandDistributeViewHolder.goodsImg2, ImageRequestBuilder.build(entity.getItemImgUrlList().get(1), DensityUtil.dip2px(mContext,
                        48), DensityUtil.dip2px(mContext, 48), null));
                ImageLoader.getInstance().loadImage(brandDistributeViewHolder.goodsImg3, ImageRequestBuilder.build(entity.getItemImgUrlList().get(2), DensityUtil.dip2px(mContext,
                        48), DensityUtil.dip2px(mContext, 48), null));
            }

            // text
            String textType = entity.getActivityTextType();
            // With text present, type "1" shows the highlight view and any other type shows the
            // custom view, each hiding the other. Without text both are hidden.
            if (entity.getActivityText() != null) {
                if (BRAND_HIGH_LIGHT_TEXT_TYPE.equals(textType)) {
                    // 金额高亮
                    brandDistributeViewHolder.highLightTipTv.setVisibility(View.VISIBLE);
                    brandDistributeViewHolder.highLightTipTv.setText(entity.getActivityText());
                    brandDistributeViewHolder.customTipTv.setVisibility(View.GONE);
                } else {
                    // 自定义文案
                    brandDistributeViewHolder.customTipTv.setVisibility(View.VISIBLE);
                    brandDistributeViewHolder.customTipTv.setText(entity.getActivityText());
                    brandDistributeViewHolder.highLightTipTv.setVisibility(View.GONE);
                }
            } else {
                brandDistributeViewHolder.customTipTv.setVisibility(View.GONE);
                brandDistributeViewHolder.highLightTipTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (isLoading) {
            // Four placeholder cards stand in for the content while data is absent.
            return 4;
        }
        // A null or empty list gives 0 rows.
        return datas != null && datas.size() != 0 ? datas.size() : 0;
    }

    /**
     * Example: six items give a count of 6 and leave loading mode. A null or empty list enters
     * loading mode and gives four placeholders. Either way notifyDataSetChanged rebinds every
     * visible card.
     */
    public void setData(List<IMTOPDataObject> data) {
        if (data != null && data.size() > 0) {
            Log.d("GrkHorizontalViewLog", "in grkHorizontalView adapter and data length is " + data.size());
            isLoading = false;
            datas.clear();
            datas.addAll(data);
            this.notifyDataSetChanged();
        } else {
            Log.d("GrkHorizontalViewLog", "in grkHorizontalView adapter and data length is 0");
            isLoading = true;
            datas.clear();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Nothing is notified here, so set the type before setData. Each element is cast to the entity
     * class of the holder type, so a type that does not match the data makes the cast in
     * onBindViewHolder fail.
     */
    public void setViewType(int type) {
        mViewType = type;
    }

    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }

    /**
     * Package-private, and reached through
     * DistributeHorizontalRecyclerView.setOnItemClickListener.
     */
    void setOnItemClickListener(DistributeHorizontalRecyclerView.OnItemClickListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        // While loading, tags are null and clicks are ignored. Without a listener, clicks do
        // nothing.
        if (!isLoading && listener != null) {
            IMTOPDataObject data = (IMTOPDataObject) v.getTag();
            listener.onItemClick(data);
        }
    }

    /**
     * Holds the views of one brand card. Its three loading views overlay the head, the goods
     * pictures and the bottom tip area.
     */
    public class BrandDistributeViewHolder extends RecyclerView.ViewHolder {
        AnyImageView headBg;
        TextView timeTipTv;
        AnyImageView headImg;
        TextView headTitleTv;
        AnyImageView goodsImg1;
        AnyImageView goodsImg2;
        AnyImageView goodsImg3;
        TextView highLightTipTv;
        TextView customTipTv;
        View brandItemView;

        View headLayoutLoading;
        View goodsPicsLayoutLoading;
        View bottomLayoutLoading;

        public BrandDistributeViewHolder(View itemView) {
            super(itemView);
            headBg = (AnyImageView) itemView.findViewById(R.id.trade_quick_distribute_head_bg);
            timeTipTv = (TextView) itemView.findViewById(R.id.trade_quick_distribute_timetip_text);
            headImg = (AnyImageView) itemView.findViewById(R.id.trade_quick_distribute_head_img);
            headTitleTv = (TextView) itemView.findViewById(R.id.trade_quick_distribute_head_title);
            goodsImg1 = (AnyImageView) itemView.findViewById(R.id.trade_good_pic1);
            goodsImg2 = (AnyImageView) itemView.findViewById(R.id.trade_good_pic2);
            goodsImg3 = (AnyImageView) itemView.findViewById(R.id.trade_good_pic3);
            highLightTipTv = (TextView) itemView.findViewById(R.id.trade_quick_distribute_tip);
            customTipTv = (TextView) itemView.findViewById(R.id.trade_quick_distribute_slogan);
            brandItemView = itemView.findViewById(R.id.brand_item_view);

            // loading
            headLayoutLoading = itemView.findViewById(R.id.trade_quick_distribute_head_img_loading);
            goodsPicsLayoutLoading = itemView.findViewById(R.id.trade_quick_distribute_goods_pics_loading);
            bottomLayoutLoading = itemView.findViewById(R.id.trade_quick_distribute_bottom_loading);

            // The logo is rendered as a circle. The background uses a 3 dp radius applied only to
            // the two corners whose flags are true.
            AnyImageViewParam circleAnyImageViewParams = new AnyImageViewParam();
            circleAnyImageViewParams.setRoundAsCircle(true);
            headImg.render(circleAnyImageViewParams);

            AnyImageViewParam roundedAnyImageViewParams = new AnyImageViewParam();
            roundedAnyImageViewParams.setRoundAsCircle(false);
            roundedAnyImageViewParams.setRoundedCorners(DensityUtil.dip2px(itemView.getContext(), 3));
            roundedAnyImageViewParams.setRoundedCorners(true, true, false, false);
            headBg.render(roundedAnyImageViewParams);

        }
    }

    /**
     * Holds the views of one goods card. Each loading view is shown in place of its content view
     * while loading.
     */
    public class GoodsDistributeViewHolder extends RecyclerView.ViewHolder {
        AnyImageView goodImg;
        TextView goodNameTv;
        TextView goodGuaranteedTagTv;
        TextView goodPromotionTagTv;
        TradeItemPriceTv goodCurrentPriceTv;
        TradeItemPriceTv goodOldPriceTv;
        View goodItemView;

        View goodImgLoading;
        View goodNameLoading;
        View goodPromotionLoading;
        View goodCurrentPriceLoading;
        View goodOldPriceLoading;
        /**
         * Not a loading view. It is switched together with the content views in bindGoodItemData.
         */
        View goodTagLayout;

        public GoodsDistributeViewHolder(View itemView) {
            super(itemView);
            goodImg = (AnyImageView) itemView.findViewById(R.id.trade_good_distribute_img);
            goodNameTv = (TextView) itemView.findViewById(R.id.trade_good_distribute_name);
            goodGuaranteedTagTv = (TextView) itemView.findViewById(R.id.trade_good_distribute_guaranteed_tag);
            goodPromotionTagTv = (TextView) itemView.findViewById(R.id.trade_good_distribute_promotion_tag);
            goodCurrentPriceTv = (TradeItemPriceTv) itemView.findViewById(R.id.trade_good_distribute_current_price);
            goodOldPriceTv = (TradeItemPriceTv) itemView.findViewById(R.id.trade_good_distribute_old_price);
            goodItemView = itemView.findViewById(R.id.good_item_view);

            // loading
            goodImgLoading = itemView.findViewById(R.id.trade_good_distribute_img_loading);
            goodNameLoading = itemView.findViewById(R.id.trade_good_distribute_name_loading);
            goodPromotionLoading = itemView.findViewById(R.id.trade_good_distribute_promotion_tag_layout_loading);
            goodCurrentPriceLoading = itemView.findViewById(R.id.trade_good_distribute_current_price_loading);
            goodOldPriceLoading = itemView.findViewById(R.id.trade_good_distribute_old_price_loading);
            goodTagLayout = itemView.findViewById(R.id.trade_good_distribute_promotion_tag_layout);
        }
    }
}
