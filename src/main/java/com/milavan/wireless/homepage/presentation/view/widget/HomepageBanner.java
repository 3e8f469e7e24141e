/*
 * Hosts an auto-scrolling image banner for the home page and ties it to a HomeBannerLoader. The
 * constructor creates the loader and registers it on the event bus before inflating; attaching to
 * the window registers it again and detaching unregisters it. getBanners asks the loader for data.
 * onArraysLoaded, the ThreeArrayCallback method, takes three parallel arrays of image URLs, links
 * and action ids. It installs display tracking for each page, and for clicks it installs tracking
 * plus routing.
 */
package com.milavan.wireless.homepage.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.uikit.view.component.Banner;
import com.milavan.wireless.uikit.view.component.ImageLoadBanner;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.HomeBannerLoader;
import unnamed.QueryResources;
import unnamed.ThreeArrayCallback;
import unnamed.TrackerUtil;
import com.milavan.commonlibrary.utils.urljump.CNUrlHandler;

/**
 * 首页广告位
 */
public class HomepageBanner extends FrameLayout implements ThreeArrayCallback {

    private static final String TAG = HomepageBanner.class.getSimpleName();

    private HomeBannerLoader presenter;
    private ImageLoadBanner mHomepageBanner;

    public HomepageBanner(Context context) {
        this(context, null);
    }

    public HomepageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPresenter();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(QueryResources.LayoutRes.homepage_banner, this);
        mHomepageBanner = (ImageLoadBanner) findViewById(QueryResources.IdRes.homepage_banner);
        // Seeds the banner with one empty URL, with the default banner drawable as its fallback
        // image, until onArraysLoaded supplies real URLs.
        mHomepageBanner.setImageUrls(new String[]{""}, QueryResources.DrawableRes.default_home_banner_icon);
        mHomepageBanner.setAutoScroll(true);
    }

    private void initPresenter() {
        AppLog.i(TAG, "Presenter regist event bus");
        presenter = new HomeBannerLoader();
        presenter.setBannerView(this);
        presenter.registeEventBus(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.registeEventBus(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLog.i(TAG, "Presenter unregist event bus");
        // This pairs with the registration done in the constructor through initPresenter, or
        // again in onAttachedToWindow.
        presenter.unregisterEventBus();
    }

    /**
     * @param images   图片链接
     * @param links    跳转链接
     * @param actionIds 统计广告位使用
     */
    @Override
    public void onArraysLoaded(final String[] images, final String[] links, final String[] actionIds) {
        // Each load replaces the show listener, so tracking always uses the actionIds passed in
        // the latest call; it is installed before the new URLs are set.
        mHomepageBanner.setOnPageShowListener(new Banner.OnPageShowListener() {
            @Override
            public void onPageShow(int position) {
                if (null != actionIds) {
                    // Show positions are treated as 1-based: position 1 reads actionIds[0] and
                    // logs "banner1newdisplay"; position 0 or any position past the array logs
                    // nothing.
                    if (position >= 1 && position <= actionIds.length) {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("actionId", actionIds[position-1]);
                        TrackerUtil.commitEvent("Page_CNHome", "banner" + position + "newdisplay", hashMap);
                    }
                }
            }
        });
        mHomepageBanner.setImageUrls(images, QueryResources.DrawableRes.default_home_banner_icon);
        // Click positions are 0-based. For pos 0 the spm suffix becomes 1, and a logged-in user is
        // tracked under key "login_newbanner1" with actionIds[0]. The length check skips tracking
        // when actionIds has no entry for pos.
        mHomepageBanner.setOnPageClickListener(new ImageLoadBanner.OnPageClickListener() {
            @Override
            public void onPageClick(int pos) {
                // 更新页面spm
                TrackerUtil.updateSpmUrl("a312p.7906039.36banner." + (pos+1));
                // 点击广告位，需要传入actionId参数
                if (actionIds != null && actionIds.length >= (pos+1)) {
                    String key;
                    if (RuntimeUtils.isLogin()) {
                        key = "login_newbanner" + (pos+1);
                    } else {
                        key = "nologin_newbanner" + (pos+1);
                    }
                    TrackerUtil.ctrlClick(key, "actionId", actionIds[pos]);
                }

                // Any exception from resolving or routing the link is logged instead of thrown, so
                // a bad link cannot crash the click handler.
                try{
                    if (links!= null && pos < links.length){
                        String link = links[pos];
                        // Null or whitespace-only links do nothing; any other link first goes
                        // through obtainNestedUrlIfCan, and the result is what gets routed.
                        if (link != null && link.trim().length() != 0){

                            String newLink = CNUrlHandler.obtainNestedUrlIfCan(link);
                            Router.from(getContext()).toUri(newLink);
                        }
                    }
                } catch (Exception e) {
                    AppLog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * 获取所有banner
     */
    public void getBanners() {
        // Delegates to the loader created in initPresenter.
        presenter.getBanners();
    }
}
