/*
 * Renders a banner ad card on the logistic detail page. initView sets the card's margins and
 * corner radius from a shared state flag. bindBanner hides the view when it has been closed or no
 * material is present; otherwise it finds its child views, sizes three image slots and calls
 * showAds, which loads the images, binds clicks, title, source tag and the close action, and then
 * bindBanner reports exposure. Image callbacks post their view updates to the UI thread, where a
 * shared counter fires a "FINISH_LOAD" track after each multiple of three images. Router callbacks
 * turn deep link outcomes into tracking events.
 */
package com.taobao.milavan.logistic.ui.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.milavan.logistic.util.AdsReporter;
import com.taobao.milavan.service.ImageLoadService;
import com.milavan.wireless.utils.DensityUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ImageLoadServiceProxy;
import unnamed.LogUtil2;
import unnamed.LogisticDetailContainer;
import unnamed.SpmTracker;
import unnamed.StatisticsTracker;
import com.taobao.cainiao.logistic.ui.view.component.BannerImageView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailBaseBannerView;

/**
 * Tanx 通投广告组件
 */
public class LogisticDetailTANX_BannerView extends LogisticDetailBaseBannerView {
    /**
     * Titles longer than this are cut by truncateTitle to this many characters plus "...".
     */
    private static final int MAX_LENGTH = 19;
    /**
     * Number of image slots. It sets how many layout ids ads_banner_image_N are looked up and is
     * the modulus for loadCount.
     */
    private static final int IMAGE_COUNT = 3;

    private RelativeLayout floatingTipLayout;
    private TextView floatingTipText;
    private ImageView adLogoView;
    private TextView titleView;
    private final List<BannerImageView> bannerImageViews = new ArrayList<>();
    /**
     * Set by the floating tip click handler. Once true, every later bindBanner call hides the view
     * instead of binding.
     */
    private boolean closed = false;
    /**
     * Counts bitmaps set since the last reset in showAds. It is incremented only inside runnables
     * posted to the UI thread.
     */
    private int loadCount = 0;

    public LogisticDetailTANX_BannerView(Context context) {
        this(context, null);
    }

    public LogisticDetailTANX_BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailTANX_BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.logistic_detail_tanx_banner_view_layout;
    }

    @Override
    public void initView() {
        // When needLoad is set, the card is flush with no side or top margin, no corner radius and
        // a 9dp bottom gap. Otherwise it is inset 6dp on the sides and bottom and 3dp on top, with
        // a 12dp radius.
        CardView cardVIew = (CardView) findViewById(R.id.cardview_root);
        ViewGroup.MarginLayoutParams cardViewLayoutParams= (ViewGroup.MarginLayoutParams) cardVIew.getLayoutParams();
        boolean needLoad = LogisticDetailState.getInstance().needLoad;
        if (needLoad) {
            cardViewLayoutParams.leftMargin = 0;
            cardViewLayoutParams.rightMargin = 0;
            cardViewLayoutParams.topMargin = 0;
            cardViewLayoutParams.bottomMargin = DensityUtil.dip2px(mContext, 9f);
            cardVIew.setRadius(0f);
        } else {
            cardViewLayoutParams.leftMargin = DensityUtil.dip2px(mContext, 6f);
            cardViewLayoutParams.rightMargin = DensityUtil.dip2px(mContext, 6f);
            cardViewLayoutParams.topMargin = DensityUtil.dip2px(mContext, 3f);
            cardViewLayoutParams.bottomMargin = DensityUtil.dip2px(mContext, 6f);
            cardVIew.setRadius(DensityUtil.dip2px(mContext, 12f));
        }
    }

    @Override
    public void bindBanner(final LdAdsCommonEntity ldAdsCommonEntity) {
        // The view continues if either the parsed mapper or the raw material string is present.
        // With only the string, the sizing below throws and is caught, and showAds takes its error
        // branch and hides the view.
        if (closed || ldAdsCommonEntity == null || (ldAdsCommonEntity.materialContentMapper == null && TextUtils.isEmpty(ldAdsCommonEntity.materialContentString))) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        RelativeLayout rlImage = (RelativeLayout) findViewById(R.id.layout_image);
        ImageView singleBannerImage = (ImageView) findViewById(R.id.ads_banner_image);
        floatingTipLayout = (RelativeLayout) findViewById(R.id.floating_tip_content_layout);
        floatingTipText = (TextView) findViewById(R.id.tv_floating_tip);
        adLogoView = (ImageView) findViewById(R.id.iv_banner_ad_logo);
        titleView = (TextView) findViewById(R.id.tv_banner_title);

            for(int i = 0; i < IMAGE_COUNT; i++) {
                // The id is resolved by name at runtime, e.g. i = 0 looks up "ads_banner_image_1".
                // The found view is added before sizing, so a sizing failure still leaves the slot
                // in the list.
                int resId = getResources().getIdentifier("ads_banner_image_" + (i + 1), "id", mContext.getPackageName());
                bannerImageViews.add((BannerImageView)findViewById(resId));
                try {
                    // Width and height arrive as strings. A missing or non-numeric value throws,
                    // and the empty catch leaves that slot unsized without stopping the loop.
                    bannerImageViews.get(i).setWantedWidthAndHeight(Integer.parseInt(ldAdsCommonEntity.materialContentMapper.width), Integer.parseInt(ldAdsCommonEntity.materialContentMapper.height));
                } catch (Throwable t) {
                }
            }
        // Exposure is reported after showAds even when showAds hides the view for missing mapper
        // data.
        showAds(ldAdsCommonEntity, rlImage, singleBannerImage);

        reportExposure(ldAdsCommonEntity);
    }

    /**
     * Asks the loader for the image and applies it on the UI thread. Failures do nothing, so a
     * failed image never advances loadCount and its batch does not reach the FINISH_LOAD
     * threshold.
     */
    private void loadBannerImage(String url, final ImageView imageView ,final LdAdsCommonEntity ldAdsCommonEntity) {
        ImageLoadServiceProxy.getInstance().loadImage(url, new ImageLoadService.ImageLoadCallback() {

            @Override
            public void onCompleted(String url, final Bitmap bitmap) {
                // Null or recycled bitmaps are dropped without touching the view or the counter.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                ServiceLocator.instance.getUiHandle2().postTaskToUIThread(new Runnable() {

                    @Override
                    public void run() {

                        imageView.setImageBitmap(bitmap);
                        loadCount++;
                        // Example: three successful loads take loadCount from 0 to 3, and 3 % 3 ==
                        // 0 triggers one FINISH_LOAD track. The event is suppressed while the
                        // container's needsRefresh flag is set.
                        if (!LogisticDetailContainer.getInstance().needsRefresh && loadCount % IMAGE_COUNT == 0) {
                            reportTanxTrack("FINISH_LOAD", ldAdsCommonEntity);
                        }
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    /**
     * Every image slot routes its click to onAdClick from the base banner view.
     */
    private void bindClickAction(ImageView singleBannerImg, final LdAdsCommonEntity ldAdsCommonEntity) {
        singleBannerImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick(ldAdsCommonEntity);
            }
        });
    }

    /**
     * Receives the outcome of a routing attempt for the ad: success is tracked as
     * LAUNCH_BY_URL_SCHEME and failure as LAUNCH_FAIL.
     */
    @Override
    public void onRouterResult(LdAdsCommonEntity data, boolean success) {
        if (success) {
            reportTanxTrack("LAUNCH_BY_URL_SCHEME", data);
        } else {
            reportTanxTrack("LAUNCH_FAIL", data);
        }
    }

    /**
     * Tracked before the router launches, so a TRY_DEEP_LINK event precedes the outcome event from
     * onRouterResult.
     */
    @Override
    public void onRouterPreLaunch(LdAdsCommonEntity data) {
        reportTanxTrack("TRY_DEEP_LINK", data);
    }


    /**
     * With a mapper present the list always has three entries, any of which may be null. Otherwise
     * it is empty, and showAds' size bound then skips loading.
     */
    private List<String> collectImageUrls(LdAdsCommonEntity ldAdsCommonEntity) {
        List<String> imageUrls = new ArrayList<>();
        if(ldAdsCommonEntity != null && ldAdsCommonEntity.materialContentMapper != null){
            imageUrls.add(ldAdsCommonEntity.materialContentMapper.showContentUrl1);
            imageUrls.add(ldAdsCommonEntity.materialContentMapper.showContentUrl2);
            imageUrls.add(ldAdsCommonEntity.materialContentMapper.showContentUrl3);
        }
        return imageUrls;
    }

    /**
     * Example: a 25-character title becomes its first 19 characters plus "..." (22 in total).
     * Titles of 19 or fewer characters, and empty or null titles, are returned unchanged.
     */
    private String truncateTitle(String title) {
        if ( !TextUtils.isEmpty(title) && title.length() > MAX_LENGTH) {
            return title.substring(0, MAX_LENGTH) + "...";
        }
        return title;
    }


    /**
     * Needs bindBanner to have filled bannerImageViews and the title, tip and logo fields first,
     * since it reads them by index and dereferences them directly.
     */
    public void showAds(final LdAdsCommonEntity ldAdsCommonEntity, RelativeLayout rlImage, ImageView singleBannerImg) {
        if (ldAdsCommonEntity != null && ldAdsCommonEntity.materialContentMapper != null) {

            final List<String> imageUrls = collectImageUrls(ldAdsCommonEntity);

            // Reset before issuing this batch's loads so the modulo check counts only images from
            // this bind.
            loadCount = 0;
            for (int i = 0; i < IMAGE_COUNT && i < imageUrls.size(); i++) {
                ImageView view = bannerImageViews.get(i);
                if (view != null) {
                    loadBannerImage(imageUrls.get(i), view, ldAdsCommonEntity);
                }
            }
            // Click listeners go on all three slots whether or not a URL existed for them.
            for (int i = 0; i < IMAGE_COUNT; i++) {
                ImageView view = bannerImageViews.get(i);
                if (view != null) {
                    bindClickAction(view, ldAdsCommonEntity);
                }
            }


            LogUtil2.e("logistic_detail_tag", "isShowBanner" + ldAdsCommonEntity.materialContentMapper.bannerAdsLogo);
            if (!TextUtils.isEmpty(ldAdsCommonEntity.materialContentMapper.title)) {
                titleView.setText(truncateTitle(ldAdsCommonEntity.materialContentMapper.title));
                titleView.setVisibility(VISIBLE);
            } else {
                titleView.setVisibility(GONE);
            }

            // The source tag shows only when showTag is exactly the string "true" and a
            // description is present. The logo is hidden when no logo URL is given.
            if ("true".equals(ldAdsCommonEntity.materialContentMapper.showTag) && !TextUtils.isEmpty(ldAdsCommonEntity.materialContentMapper.adSourceDesc)) {
                floatingTipText.setText(ldAdsCommonEntity.materialContentMapper.adSourceDesc);
                floatingTipText.setVisibility(VISIBLE);
                if (TextUtils.isEmpty(ldAdsCommonEntity.materialContentMapper.adSourceLogo)) {
                    adLogoView.setVisibility(GONE);
                }
                else {
                    adLogoView.setVisibility(VISIBLE);
                    ImageLoadServiceProxy.getInstance().loadImage(ldAdsCommonEntity.materialContentMapper.adSourceLogo, new ImageLoadService.ImageLoadCallback() {

                        @Override
                        public void onCompleted(String url, final Bitmap bitmap) {
                            if (bitmap == null || bitmap.isRecycled()) {
                                return;
                            }
                            // Loader callbacks touch views only through a runnable posted to the
                            // UI thread.
                            ServiceLocator.instance.getUiHandle2().postTaskToUIThread(new Runnable() {

                                @Override
                                public void run() {
                                    adLogoView.setImageBitmap(bitmap);
                                }
                            });
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            // A failed logo load hides the logo view but leaves the description
                            // text showing.
                            ServiceLocator.instance.getUiHandle2().postTaskToUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    adLogoView.setVisibility(GONE);
                                }
                            });
                        }
                    });
                }
            }
            else {
                floatingTipText.setVisibility(GONE);
            }

            // Tapping the tip tracks the close, reports it with utLdArgs, then sets closed so
            // later bindBanner calls keep the view hidden.
            floatingTipLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpmTracker.trackClick("Page_CNMailDetail", "detail_adsbanner_close");
                    AdsReporter.getInstance().reportAdCloseClick(mContext, ldAdsCommonEntity.utLdArgs);
                    closed = true;
                    setVisibility(GONE);
                }
            });
        } else {
            // Without a parsed mapper, a non-empty raw material string is sent as errorMsg with
            // the error event; otherwise a plain error event is tracked.
            if (ldAdsCommonEntity != null && !TextUtils.isEmpty(ldAdsCommonEntity.materialContentString)) {
                HashMap<String,String> params=new HashMap<>();
                params.put("errorMsg",ldAdsCommonEntity.materialContentString);
                StatisticsTracker.sendCustomEvent("Page_CNMailDetail", "ld_tanx_banner_error", params);
            } else {
                SpmTracker.trackEvent("Page_CNMailDetail", "ld_tanx_banner_error");
            }
            setVisibility(GONE);
        }
    }

}
