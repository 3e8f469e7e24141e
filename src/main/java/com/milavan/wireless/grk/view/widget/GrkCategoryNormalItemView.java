/*
 * Binds one goods item to a product card. createView inflates the card layout and caches its child
 * views. setData then fills the picture, title tag, title, extra tags, price and seller name from
 * a GrkGoodsItem, and installs a click handler that routes to the item's link and logs a click.
 * setData reads the cached views and the base class's mContext and mView, so it depends on
 * createView having run first. Most sections show or hide their view based on whether the item has
 * that data, which resets those parts of a reused card on every bind.
 */
package com.milavan.wireless.grk.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.grk.view.widget.horizontalview.entity.GrkGoodsItem;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.SpmTracker;
import unnamed.ImageRequestBuilder;

public class GrkCategoryNormalItemView extends AbsGrkCategoryGoodsItemView {
    private AnyImageView pictureView;
    private ViewGroup tagListView;
    private TextView tagView;
    private TextView goodsNameView;
    private ViewGroup priceAreaView;
    private TextView priceView;
    private TextView sellerNameView;

    public GrkCategoryNormalItemView(Context context) {
        super(context);
    }

    public GrkCategoryNormalItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GrkCategoryNormalItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createView() {
        // Children are cached before the layout is returned, so setData can reach them without any
        // more lookups.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.grk_category_item_layout, null);
        initViews(layout);
        return layout;
    }

    private void initViews(View view) {
        tagView = view.findViewById(R.id.goods_tag);
        sellerNameView = view.findViewById(R.id.seller_name);
        goodsNameView = view.findViewById(R.id.goods_name);
        pictureView = view.findViewById(R.id.picture_url);
        tagListView = view.findViewById(R.id.tag_list);
        priceAreaView = view.findViewById(R.id.item_price_area);

        priceView = view.findViewById(R.id.item_price);
    }

    @Override
    public void setData(GrkGoodsItem item) {
        // A null item leaves every view and the click handler exactly as the previous bind left
        // them.
        if (item != null) {

            // An empty picture URL makes the picture INVISIBLE rather than GONE, so it still takes
            // up its space and the card keeps its shape.
            if(!TextUtils.isEmpty(item.pictUrl)){
                pictureView.setVisibility(View.VISIBLE);
                // A relative URL gets the CDN prefix, and the result is written back into the
                // item. A later bind of the same item then finds the prefix and does not add it
                // twice.
                if(!item.pictUrl.startsWith("https://cdn.example/")) {
                    item.pictUrl = "https://cdn.example/" + item.pictUrl;
                }
                // The image is requested at 140 dp for both width and height, converted to pixels
                // with DensityUtil.
                ImageLoader.getInstance().loadImage(pictureView,
                        ImageRequestBuilder.build(item.pictUrl, Integer.valueOf(DensityUtil.dip2px(mContext, 140.0f)),
                                Integer.valueOf(DensityUtil.dip2px(mContext, 140.0f)),
                                null));
            } else {
                pictureView.setVisibility(View.INVISIBLE);
            }

            // The tag is shown only when its text is non-empty, and its size, colour and
            // background are set again on each bind.
            if (item.titleTag != null && !TextUtils.isEmpty(item.titleTag.tagText)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(item.titleTag.tagText);
                tagView.setTextSize(10f);
                tagView.setTextColor(mContext.getResources().getColor(R.color.white));
                tagView.setBackgroundResource(R.drawable.grk_category_list_red_title_tag_background);
            } else {
                tagView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.title)) {
                // The title gets five spaces of padding per tag character. For example, a
                // three-character tag gives 15 leading spaces, and with no tag the title is not
                // padded.
                int space = 0;
                if (item.titleTag != null && !TextUtils.isEmpty(item.titleTag.tagText)) {
                    space = item.titleTag.tagText.length();
                }

                // Leading spaces leave room for the title tag drawn over the start of the title
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < space; i++) {
                    sb.append("     ");
                }
                sb.append(item.title);
                goodsNameView.setVisibility(View.VISIBLE);
                goodsNameView.setText(sb.toString());
            } else {
                goodsNameView.setVisibility(View.GONE);
            }

            // The list is shown if there are other tags or a service tag. If every tag has empty
            // text, it stays visible but has no children.
            if ((item.otherTags != null && item.otherTags.size() != 0) || item.serviceTag != null) {
                tagListView.setVisibility(View.VISIBLE);
                // Clearing first removes the tag views added by a previous bind of this reused
                // view.
                tagListView.removeAllViews();
                // The other tags come first and the service tag, if any, is always last.
                List<GrkGoodsItem.ItemTagDTO> tagDTOList = new ArrayList();
                if (item.otherTags != null && item.otherTags.size() > 0) {
                    tagDTOList.addAll(item.otherTags);
                }
                if (item.serviceTag != null) {
                    tagDTOList.add(item.serviceTag);
                }
                for (int i = 0; i < tagDTOList.size(); i++) {
                    // Tags with empty text are skipped, but the index still counts them. Colours
                    // therefore follow list position rather than the order of the visible tags.
                    if (!TextUtils.isEmpty(tagDTOList.get(i).tagText)) {
                        TextView itemTagView = new TextView(mContext);
                        itemTagView.setText(tagDTOList.get(i).tagText);
                        itemTagView.setTextSize(10f);
                        itemTagView.setGravity(Gravity.CENTER_VERTICAL);
                        // Each tag is 16 dp high with a 5 dp right margin and 4 dp of horizontal
                        // padding.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 16));
                        params.setMargins(0,0, DensityUtil.dip2px(mContext, 5), 0);
                        itemTagView.setLayoutParams(params);
                        itemTagView.setPadding(DensityUtil.dip2px(mContext, 4), 0, DensityUtil.dip2px(mContext, 4), 0);
                        // Odd indices are red and even ones blue. For example, indices 0, 1 and 2
                        // come out blue, red and blue.
                        if ((i & 1) != 0) {
                            itemTagView.setTextColor(mContext.getResources().getColor(R.color.grk_red_tag));
                            itemTagView.setBackgroundResource(R.drawable.grk_category_list_red_tag_background);
                        } else {
                            itemTagView.setTextColor(mContext.getResources().getColor(R.color.grk_blue_tag));
                            itemTagView.setBackgroundResource(R.drawable.grk_category_list_blue_tag_background);
                        }
                        tagListView.addView(itemTagView);
                    }
                }
            } else {
                tagListView.setVisibility(View.GONE);
            }

            // The price area is hidden only when both prices are empty. Otherwise zkFinalPrice
            // wins, and reservePrice is the fallback.
            if (TextUtils.isEmpty(item.reservePrice) && TextUtils.isEmpty(item.zkFinalPrice)) {
                priceAreaView.setVisibility(View.GONE);
            } else {
                priceAreaView.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(item.zkFinalPrice)){
                    priceView.setText(item.zkFinalPrice);
                }else{
                    priceView.setText(item.reservePrice);
                }
            }

            sellerNameView.setText(item.sellerName);

            // The listener is replaced on every bind and captures this item. A tap does nothing
            // when clickUrl is empty; otherwise it routes to clickUrl and logs the itemId.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!TextUtils.isEmpty(item.clickUrl)) {
                        Router.from(mContext).toUri(item.clickUrl);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("itemId", item.itemId);
                        SpmTracker.ctrlClick("Page_GRKPage", "Page_GRPage_AllItemcLick", params);
                    }
                }
            });

        }
    }
}
