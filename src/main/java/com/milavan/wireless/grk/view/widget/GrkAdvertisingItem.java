/*
 * Shows the advertising block of a home channel list: a banner carousel plus up to three text ads
 * with logos. createView, run from the base constructor, inflates the layout and sets up an
 * EventBusHelper with this item as its callback. setData either rebinds the cached
 * GrkPageAdsResult or asks the helper for ads; bindAdsResult fills the banner and text rows, then
 * caches the result and marks data as loaded. Clicks open the linked URL through Router and log
 * tracking events.
 */
package com.milavan.wireless.grk.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.grk.rpc.entity.GrkHomeChannelResultEntity;
import com.milavan.wireless.grk.rpc.entity.GrkPageAdsResult;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.uikit.view.component.Banner;
import com.milavan.wireless.uikit.view.component.ImageLoadBanner;
import com.milavan.wireless.utils.AppUtils;

import java.util.List;

import unnamed.AdsDataCallback;
import unnamed.AppLogger;
import unnamed.ImageLoader;
import unnamed.SpmTracker;
import unnamed.EventBusHelper;
import com.milavan.commonlibrary.utils.urljump.CNUrlHandler;

public class GrkAdvertisingItem extends AbsGrkItemView implements AdsDataCallback {


    /**
     * Inflated layout returned by createView; stays null if inflation fails outside debug mode.
     */
    private View mRootView;
    private ImageLoadBanner bannerView;
    private EventBusHelper eventBusHelper;

    /**
     * Last bound ads, reused by setData while dataLoaded is still true.
     */
    private GrkPageAdsResult pageAds = null;

    public GrkAdvertisingItem(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        initView();
        setupEventBus();
        return mRootView;
    }

    private void initView() {
        try {
            // Inflated without a parent, so the caller decides where getView's result is attached.
            mRootView = LayoutInflater.from(this.mContext).inflate(R.layout.guorankuai_advertising_item, null);
            bannerView = (ImageLoadBanner) mRootView.findViewById(R.id.grk_advertising_banner);
        } catch (InflateException ex) {
            // Debug builds rethrow so layout errors surface; other builds log and continue with no
            // root view.
            if (AppUtils.isDebugMode()) {
                throw ex;
            }
            AppLogger.e("HomePageHeaderView", "拒绝服务漏洞", ex);
        }
    }


    /**
     * Sets this item as the helper's AdsDataCallback; the requestAds call in setData goes through
     * this helper.
     */
    private void setupEventBus() {
        this.eventBusHelper = new EventBusHelper();
        this.eventBusHelper.registeEventBus(false);
        this.eventBusHelper.setCallback(this);
    }

    /**
     * A null or empty list leaves the banner as it was.
     */
    private void showBanners(final List<GrkPageAdsResult.BannerDTOS> banners) {
        //轮播图
        if (banners != null && banners.size() > 0) {
            // The URL array is parallel to banners, so page index i maps back to banners.get(i) in
            // the click handler.
            String[] bannerUrls = new String[banners.size()];
            for (int i = 0; i < banners.size(); i++) {
                bannerUrls[i] = banners.get(i).bannerImg;
            }


            bannerView.setOnPageShowListener(new Banner.OnPageShowListener() {
                @Override
                public void onPageShow(int index) {
                    // Tracks the same show event for every page, whatever its index.
                    SpmTracker.trackShow("Page_GRKPage", "Page_GRPage_BannerShow");
                }
            });

            bannerView.setImageUrls(bannerUrls, R.drawable.default_home_banner_icon);
            bannerView.setOnPageClickListener(new ImageLoadBanner.OnPageClickListener() {
                @Override
                public void onPageClick(int index) {
                    // Any exception in the handler is caught and logged, so a bad entry does not
                    // escape the click callback.
                    try {
                        if (banners.get(index).bannerLinkUrl == null)
                            return;

                        if (index < banners.size()) {
                            String bannerUrl = banners.get(index).bannerLinkUrl;
                            // Blank or whitespace-only links are ignored; otherwise the link goes
                            // through CNUrlHandler.obtainNestedUrlIfCan, is opened with Router,
                            // and a click is tracked.
                            if (bannerUrl != null && bannerUrl.trim().length() != 0) {
                                String url = CNUrlHandler.obtainNestedUrlIfCan(bannerUrl);
                                Router.from(mContext).toUri(url);
                                SpmTracker.ctrlClick("Page_GRKPage", "Page_GRPage_BannerClick");
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.e("GuorankuaiAdvertisingItem", e.getMessage());
                    }
                }
            });
        }
    }

    private void showAdsTexts(final List<GrkPageAdsResult.AdsTextDTOS> list) {
        // A null or empty list returns at once; containers shown before keep their state.
        if (list == null || list.size() <= 0) {
            return;
        }

        // At most three entries are shown; e.g. five ads fill containers 1 to 3 and entries 3 and
        // 4 are skipped, while two ads leave container 3 untouched.
        for (int i = 0; i < list.size() && i < 3; i++) {

            GrkPageAdsResult.AdsTextDTOS adsTextDto = list.get(i);

            // Each position i has its own container, logo and text ids; the container is made
            // visible and gets a listener carrying the entry and i.
            switch (i) {
                case 0:
                    View containertv1 = mRootView.findViewById(R.id.grk_ads_container_1);
                    containertv1.setVisibility(View.VISIBLE);
                    containertv1.setOnClickListener(new AdsTextClickListener(list.get(i), i));

                    AnyImageView adsTVImg1 = (AnyImageView) mRootView.findViewById(R.id.grk_ads_text_img_1);
                    ImageLoader.getInstance().loadImage(adsTVImg1, adsTextDto.adsLogo);

                    TextView adsTV1 = (TextView) mRootView.findViewById(R.id.grk_ads_text_1);
                    adsTV1.setText(adsTextDto.adsText);
                    break;
                case 1:
                    View containertv2 = mRootView.findViewById(R.id.grk_ads_container_2);
                    containertv2.setVisibility(View.VISIBLE);
                    containertv2.setOnClickListener(new AdsTextClickListener(list.get(i), i));

                    AnyImageView adsTVImg2 = (AnyImageView) mRootView.findViewById(R.id.grk_ads_text_img_2);
                    ImageLoader.getInstance().loadImage(adsTVImg2, adsTextDto.adsLogo);

                    TextView adsTV2 = (TextView) mRootView.findViewById(R.id.grk_ads_text_2);
                    adsTV2.setText(adsTextDto.adsText);
                    break;
                case 2:
                    View containertv3 = mRootView.findViewById(R.id.grk_ads_container_3);
                    containertv3.setVisibility(View.VISIBLE);
                    containertv3.setOnClickListener(new AdsTextClickListener(list.get(i), i));

                    AnyImageView adsTVImg3 = (AnyImageView) mRootView.findViewById(R.id.grk_ads_text_img_3);
                    ImageLoader.getInstance().loadImage(adsTVImg3, adsTextDto.adsLogo);

                    TextView adsTV3 = (TextView) mRootView.findViewById(R.id.grk_ads_text_3);
                    adsTV3.setText(adsTextDto.adsText);
                    break;

            }
        }
    }

    @Override
    public void setData(GrkHomeChannelResultEntity dto) {
        // dto is not read; ads come from the cache or from a fresh request through the event bus
        // helper.
        if (this.dataLoaded && pageAds != null) {

            bindAdsResult(pageAds);
        } else {
            eventBusHelper.requestAds();
        }

    }

    @Override
    public void bindAdsResult(GrkPageAdsResult ads) {
        // A null result changes nothing, so dataLoaded and the cache stay as they were.
        if (ads == null) {
            return;
        }

        this.showBanners(ads.bannerDTOS);
        this.showAdsTexts(ads.adsTextDTOS);

        // Set only after both sections are bound, so the next setData reuses this result instead
        // of requesting again.
        dataLoaded = true;
        pageAds = ads;
    }

    /**
     * No cleanup is done when detached.
     */
    @Override
    public void onDetach() {

    }

    /**
     * Carries one text ad and its position, sent as arg2 in click tracking; e.g. the third
     * container sends "2".
     */
    class AdsTextClickListener implements View.OnClickListener {

        private GrkPageAdsResult.AdsTextDTOS adsItem;
        private int index;

        public AdsTextClickListener(GrkPageAdsResult.AdsTextDTOS adsItem, int index) {
            this.adsItem = adsItem;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // No item, or a null or blank link, means no navigation and no tracking.
            if (adsItem == null || adsItem.adsLinkUrl == null) {
                return;
            }

            String adsLinkUrl = adsItem.adsLinkUrl;
            if(adsLinkUrl != null && adsLinkUrl.trim().length()!=0) {
                String url = CNUrlHandler.obtainNestedUrlIfCan(adsLinkUrl);
                Router.from(mContext).toUri(url);
                SpmTracker.ctrlClick("Page_GRKPage", "Page_GRPage_TipsClick", "arg2", "" + index);
            }
        }
    }
}
