/*
 * Fills a store promotion card from a StoreAdsDTO: a rounded logo, a name, a subtitle and an
 * action that opens the store link. setData hides the whole card for null input and tracks an
 * exposure on each non-null bind. It hides each text, or the action, when its field is empty.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.milavan.logistic.R;
import com.taobao.milavan.logistic.response.model.StoreAdsDTO;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;

import unnamed.ActionTracker;
import unnamed.BitmapProcessor;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.ImageLoader2;
import unnamed.ImageLoader3;
import unnamed.ImageRequestBuilder;
import unnamed.JumpNavigator;

public class LogisticDetailStoreAdsCardView extends LinearLayout {

    private Context mContext;

    public LogisticDetailStoreAdsCardView(Context context) {
        this(context, null);
    }

    public LogisticDetailStoreAdsCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailStoreAdsCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // The child views are looked up by id in setData on each call rather than cached here.
        LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_store_ads_card_view_layout, this);
    }

    public void setData(final StoreAdsDTO storeAdsDTO) {
        if (storeAdsDTO == null) {
            setVisibility(GONE);
            return;
        }
        // Tracked before any content is bound, so it fires even when every field below is empty.
        ActionTracker.trackExpose("Page_CNMailDetail", "detail_memberdisplay");

        setVisibility(VISIBLE);

        final ImageView logoImageView = (ImageView) findViewById(R.id.store_logo);
        TextView storeNameView = (TextView) findViewById(R.id.store_name);
        TextView subtitleView = (TextView) findViewById(R.id.store_subtitle);
        TextView actionView = (TextView) findViewById(R.id.store_action);

        if (!TextUtils.isEmpty(storeAdsDTO.logoUrl)) {
            // Requests the logo sized to 42dp square after normalizing the URL; when no logoUrl is
            // given, the image view keeps whatever it already shows.
            ImageLoader3.getInstance()
                    .load(ImageRequestBuilder.build(BitmapProcessor.normalizeUrl(storeAdsDTO.logoUrl), DensityUtil.dip2px(mContext, 42),
                            DensityUtil.dip2px(mContext, 42), null), new ImageLoader2.Callback() {
                        @Override
                        public void onSuccess(String url, Bitmap bitmap) {
                            if (bitmap != null) {
                                // The corner radius passed is the same 42dp as the requested side
                                // length, applied to all four corners.
                                logoImageView.setImageBitmap(
                                        RoundBitmapTransformation.roundCorners(bitmap, DensityUtil.dip2px(mContext, 42), RoundBitmapTransformation.CornerType.ALL));
                            }
                        }

                        // Failures are ignored, leaving the current image.
                        @Override
                        public void onFailed(Throwable throwable) {

                        }
                    });
        }

        if (!TextUtils.isEmpty(storeAdsDTO.storeName)) {
            storeNameView.setText(storeAdsDTO.storeName);
        } else {
            // Hiding uses GONE so an empty name or subtitle takes no space in the card.
            storeNameView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(storeAdsDTO.subTitle)) {
            subtitleView.setText(storeAdsDTO.subTitle);
        } else {
            subtitleView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(storeAdsDTO.url)) {
            // Only the action view is clickable; tapping tracks the click before navigating to the
            // store URL.
            actionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionTracker.ctrlClick("Page_CNMailDetail", "detail_memberclick");
                    JumpNavigator.getInstance().open(mContext, storeAdsDTO.url);
                }
            });
        } else {
            actionView.setVisibility(GONE);
        }
    }
}
