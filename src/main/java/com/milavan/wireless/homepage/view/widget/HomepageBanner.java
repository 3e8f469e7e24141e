/*
 * Wraps an auto-scrolling image banner for the home page. A HomeBannerPresenter is created with
 * this view as its BannerCallback, and getBanners asks the presenter for data. showBanner fills
 * the banner and attaches tracking and navigation to each page. The presenter's event-bus
 * registration follows the view's window attachment.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.uikit.view.component.Banner;
import com.milavan.wireless.uikit.view.component.ImageLoadBanner;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.HashMap;

import unnamed.AppLogger;
import unnamed.BannerCallback;
import unnamed.HomeBannerPresenter;
import unnamed.PageTracker;
import unnamed.UrlSchemeUtils;

public class HomepageBanner extends FrameLayout implements BannerCallback {

    private static final String TAG = HomepageBanner.class.getSimpleName();
    private ImageLoadBanner bannerView;
    private HomeBannerPresenter presenter;


    public HomepageBanner(Context context) {
        this(context, null);
    }

    public HomepageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The presenter registers for events in the constructor, unregisters on detach and
        // registers again on reattach.
        initPresenter();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.homepage_banner, this);
        bannerView = (ImageLoadBanner) findViewById(R.id.homepage_banner);
        // A single empty URL with the default drawable keeps a placeholder page on screen until
        // real banners are shown.
        bannerView.setImageUrls(new String[]{""}, R.drawable.default_home_banner_icon);
        bannerView.setAutoScroll(true);
    }

    private void initPresenter() {
        AppLogger.info(TAG, "Presenter regist event bus");
        presenter = new HomeBannerPresenter();
        presenter.setView(this);
        presenter.registeEventBus(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppLogger.info(TAG, "Presenter regist event bus");
        presenter.registeEventBus(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLogger.info(TAG, "Presenter unregist event bus");
        presenter.unregisterEventBus();
    }

    @Override
    public void showBanner(final String[] imageUrls, final String[] links, final String[] actionIds) {
        bannerView.setOnPageShowListener(new Banner.OnPageShowListener() {
            @Override
            public void onPageShow(int i) {
                // The show callback index is treated as starting at 1: page 2 reports
                // "banner2newdisplay" with actionIds[1], while index 0 and indexes past the array
                // report nothing.
                if (i >= 1 && actionIds != null && i <= actionIds.length) {
                    HashMap params = new HashMap();
                    params.put("actionId", actionIds[i - 1]);
                    PageTracker.ctrlClickWithEventIdProps("Page_CNHome", "banner" + i + "newdisplay", params);
                }
            }
        });
        bannerView.setImageUrls(imageUrls, R.drawable.default_home_banner_icon);
        // Click indexes start at 0. A click on 0 records spm suffix 1 and a click named
        // login_newbanner1 or nologin_newbanner1, depending on login state, carrying actionIds[0].
        bannerView.setOnPageClickListener(new ImageLoadBanner.OnPageClickListener() {
            @Override
            public void onPageClick(int i) {
                // 上报spm
                PageTracker.updateSpmUrl("a312p.7906039.36banner." + (i + 1));

                // 全链路追踪newbanner
                if (actionIds != null && actionIds.length >= i + 1) {
                    String itemAction = "newbanner" + (i + 1);
                    String paramName = "actionId";
                    String paramValue = actionIds[i];
                    String clickName = RuntimeUtils.isLogin() ? "login_" + itemAction : "nologin_" + itemAction;

                    PageTracker.ctrlClick(clickName, paramName, paramValue);
                }

                // A null or blank link means no navigation. Any exception while resolving the
                // nested URL or routing is logged and swallowed, so a bad link does not end the
                // click with an exception.
                try {
                    if (links != null && i < links.length) {
                        String container = links[i];
                        if (container != null && container.trim().length() != 0) {
                            String nestedUrl = UrlSchemeUtils.obtainNestedUrlIfCan(container);
                            Router.from(HomepageBanner.this.getContext()).toUri(nestedUrl);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.error(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Only asks the presenter; the banner's pages change only through showBanner.
     */
    public void getBanners() {
        presenter.getBanners();
    }

}
