/*
 * Shows a home-page carousel of ad banners. The constructor queries the ad engine through
 * initBanners. Results flow through setBannerData, which filters them into parallel per-index
 * lists, and then to initBanner, which renders the lists and wires the show and click listeners.
 * The bannerEntities field is shared with the tracking methods, which look up an entity by the
 * page index the carousel reports, so it must stay aligned with the lists given to initBanner. The
 * view stays GONE until usable data arrives, and auto-scroll follows window attach and detach.
 */
package com.milavan.wireless.homepage.view.widget.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.urljump.CNUrlHandler;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.login.LoginCallbackAdapter;
import com.milavan.wireless.components.login.LoginRegister;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.entity.PackageListBannerEntity;
import com.milavan.wireless.homepage.view.util.AdsPitIdHelper;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.view.adapter.BasePackageView;
import com.milavan.wireless.uikit.view.component.Banner;
import com.milavan.wireless.uikit.view.component.ImageLoadBanner;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageBanner extends BasePackageView implements IHomePageBanner {
    /**
     * When this static field is non-null, each method of this class (not the constructors) hands
     * its receiver and arguments to ipc$dispatch and returns without running its own body; hasData
     * returns the Boolean that dispatch yields.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = HomePageBanner.class.getSimpleName();
    /**
     * Carousel child found by id after the layout is inflated; initBanner looks it up again if it
     * is still null.
     */
    private ImageLoadBanner bannerView;
    /**
     * 是否已经detached
     */
    public boolean isDetachedFromWindow = false;
    /**
     * Entities actually shown, index-aligned with the carousel pages; null until data arrives or
     * after clearData, and every tracking method bound-checks its index against it.
     */
    private List<PackageListBannerEntity> bannerEntities;
    /**
     * Optional; when set, setBannerData leaves making the banner visible to it.
     */
    private HomePageBannerManager bannerManager;


    public HomePageBanner(Context context) {
        this(context, null);
    }

    public HomePageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts the ad query during construction by passing an empty version to initBanners, so data
     * can arrive asynchronously at any later point; versionChange repeats the query.
     */
    public HomePageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBanners("");
    }

    /**
     * Inflates the layout into this view and starts hidden; the banner only becomes visible once
     * setBannerData finds at least one entity with an image.
     */
    @Override
    public void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }


        LayoutInflater.from(getContext()).inflate(R.layout.home_page_banner, this);
        // Goes through the overridden setVisibility, but GONE records no exposure because
        // trackBannerNormal only reports while VISIBLE.
        this.setVisibility(View.GONE);
        this.bannerView = findViewById(R.id.home_page_banner);
        this.bannerView.setAutoScroll(true);
        this.setBackgroundColor(getResources().getColor(R.color.full_transparent));
    }

    /**
     * Apart from the dispatch check the item is ignored; banner content comes from the ad query,
     * not from the list model.
     */
    @Override
    public void setItemInfo(BasePackageModel itemInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5d1a380c", new Object[]{this, itemInfo});
            return;
        }
    }

    /**
     * 设置自动滚动
     */
    public void setAutoScroll(boolean autoScroll) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6cf328f", new Object[]{this, new Boolean(autoScroll)});
            return;
        }
        // Guards calls made before the carousel view has been found.
        if (this.bannerView == null) {
            return;
        }
        bannerView.setAutoScroll(autoScroll);
    }

    /**
     * Position i in each list describes page i. Only bannerUrls must be non-empty; the other lists
     * are read with per-index bounds checks, and the listeners close over the lists passed in this
     * call.
     */
    @Override
    public void initBanner(List<String> bannerUrls, final List<String> pageUrls, final List<String> utArgs, final List<Boolean> needLoginList, final List<Long> materialIds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6d9ba998", new Object[]{this, bannerUrls, pageUrls, utArgs, needLoginList, materialIds});
            return;
        }
        // Nothing to render, so the previous pages and listeners are kept.
        if (bannerUrls == null || bannerUrls.size() == 0) {
            return;
        }
        // Covers a call made before initViews assigned the field.
        if (bannerView == null) {
            bannerView = findViewById(R.id.home_page_banner);
            bannerView.setAutoScroll(true);
        }

        bannerView.setOnPageShowListener(new Banner.OnPageShowListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPageShow(int index) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("c2d90d11", new Object[]{this, new Integer(index)});
                } else if (index >= 0 && index < utArgs.size()) {
                    AdEngine.getInstance().reportAdsExpose(utArgs.get(index));
                    trackBannerDisplay(index);
                    trackBannerNormal(index);
                }
            }
        });
        // Pages are rendered in bannerUrls order, which is what gives the index passed to both
        // listeners its meaning.
        bannerView.setRenderData(bannerUrls);
        bannerView.setOnPageClickListener(new ImageLoadBanner.OnPageClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPageClick(int index) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("7bdd2e82", new Object[]{this, new Integer(index)});
                } else if (index < 0 || index >= utArgs.size()) {
                } else {
                    // Reports the ad click for this page, then the id-based click event.
                    if (utArgs != null && index < utArgs.size()) {
                        AdEngine.getInstance().reportAdsClick(utArgs.get(index));
                        trackBannerClick(index);
                    }

                    try {
                        // A page with no target url, or a blank one, ends the click here, after
                        // the click has already been reported.
                        if (pageUrls == null || index >= pageUrls.size()) {
                            return;
                        }
                        final String[] urlHolder = {pageUrls.get(index)}; //外部的url处理
                        if (urlHolder[0] == null || urlHolder[0].trim().length() == 0) {
                            return;
                        }
                        // The spm url ends with the page's material id when that id is positive,
                        // otherwise with the page index: page 2 with material id 57 gets the
                        // suffix 57, while with id 0 or null it gets 2.
                        if (null != materialIds && materialIds.size() > 0) {
                            Long materialId = materialIds.get(index);
                            if (null != materialId && materialId > 0) {
                                MilavanStatistics.updateSpmUrl("a312p.7906039.homebanner." + materialIds.get(index));
                            } else {
                                MilavanStatistics.updateSpmUrl("a312p.7906039.homebanner." + index);
                            }
                        } else {
                            MilavanStatistics.updateSpmUrl("a312p.7906039.homebanner." + index);
                        }
                        // A page flagged needLogin while the user is logged out registers a login
                        // callback that opens the url only after login succeeds, then starts login
                        // and returns; a page with no flag entry is opened directly.
                        if (null != needLoginList && index >= 0 && index < needLoginList.size()) {
                            boolean needLogin = needLoginList.get(index);
                            if (needLogin && !RuntimeUtils.isLogin()) {
                                LoginRegister.getInstance().addLoginCallback(new LoginCallbackAdapter() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void onLoginOK(LoginRegister loginRegisterInstance) {
                                        IpChange ipChange3 = $ipChange;
                                        if (ipChange3 instanceof IpChange) {
                                            ipChange3.ipc$dispatch("e380febf", new Object[]{this, loginRegisterInstance});
                                            return;
                                        }

                                        // The one-element array lets this callback rewrite the url
                                        // captured from the enclosing click.
                                        urlHolder[0] = CNUrlHandler.extractRedirectUrl(urlHolder[0]);
                                        Router.from(HomePageBanner.this.getContext()).toUri(urlHolder[0]);
                                    }
                                });
                                RuntimeUtils.login();
                                return;
                            }
                        }
                        // The redirect target is extracted from the stored url before the router
                        // opens it.
                        urlHolder[0] = CNUrlHandler.extractRedirectUrl(urlHolder[0]);
                        Router.from(getContext()).toUri(urlHolder[0]);
                    } catch (Exception e) {
                        MilavanLog.e(TAG, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Records a show event named after the entity id, e.g. id 12 gives home_banner_display_12,
     * with the current edition version; an index outside bannerEntities records nothing.
     */
    private void trackBannerDisplay(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e68f69de", new Object[]{this, new Integer(index)});
            return;
        }

        if (this.bannerEntities != null && index >= 0 && index < this.bannerEntities.size()) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
            MilavanStatistics.ctrlShowWithProperties("Page_CNHome",
                    "home_banner_display_" + this.bannerEntities.get(index).id, param);
        }
    }

    private void trackBannerNormal(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e9f91b1c", new Object[]{this, new Integer(index)});
            return;
        }

        // 对外显示时才记录曝光数据
        if (this.getVisibility() == View.VISIBLE) {
            // setVisibility calls this with index 0, so every switch to VISIBLE reports the first
            // shown banner.
            if (this.bannerEntities != null && !this.bannerEntities.isEmpty() && index > -1 && index < this.bannerEntities.size()) {
                PackageListBannerEntity entity = this.bannerEntities.get(index);
                if (entity != null) {
                    HashMap<String, String> params = new HashMap<>();
                    // ld 参数
                    params.put("planid", entity.utLdArgs);
                    // Both keys carry the same utLdArgs value.
                    params.put("utArgs", entity.utLdArgs);
                    // 第几个显示
                    params.put("index", "" + index);
                    // 版本
                    params.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
                    // 用户id
                    params.put("user_id", RuntimeUtils.getInstance().getUserId());

                    MilavanStatistics.ctrlShowWithProperties("Page_CNHome", "home_banner_normal", params);
                }
            }
        }
    }

    /**
     * Click counterpart of trackBannerDisplay, named after the entity id and sent only for an
     * index inside bannerEntities.
     */
    private void trackBannerClick(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e844427d", new Object[]{this, new Integer(index)});
            return;

        }

        if (this.bannerEntities != null && index >= 0 && index < this.bannerEntities.size()) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
            MilavanStatistics.ctrlClick("Page_CNHome",
                    "home_banner_click_" + this.bannerEntities.get(index).id, param);
        }
    }

    /**
     * Stops auto-scrolling while off the window; onAttachedToWindow turns it back on, so a
     * re-attached view resumes the carousel.
     */
    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        setAutoScroll(false);
    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("60eb4d95", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        setAutoScroll(true);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e480fae9", new Object[]{this, new Integer(visibility)});
            return;
        }
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Picks the ad pit id for the given version and queries it. Results arrive through the
     * listener below, and a failure is ignored, so the banner keeps whatever it showed before.
     */
    public void initBanners(String versionInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e0d626e8", new Object[]{this, versionInfo});
            return;
        }


        long homeBannerPid = AdsPitIdHelper.getHomeBannerPid(versionInfo);
        MilavanLog.i("HomepageBanner", "homeBannerPid:" + homeBannerPid);
        AdEngine.getInstance().queryNewAdsInfoByPitId(homeBannerPid, new NewGetAdInfoListener<PackageListBannerEntity>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<PackageListBannerEntity> list, boolean bFromCache) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("9165d447", new Object[]{this, list, new Boolean(bFromCache)});
                    return;
                }

                // Cached and fresh results are handled alike, and each later result replaces the
                // earlier data.
                setBannerData(list);
                MilavanLog.i("HomepageBanner", "notifyAdUpdate:" + JSON.toJSONString(list));
            }

            @Override
            public void onFail(int errorCode, int adsInfoType, String errorMsg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(errorCode), new Integer(adsInfoType), errorMsg});
                    return;
                }

            }
        });
    }

    /**
     * Takes a raw ad result and either hides the banner or hands initBanner lists that hold only
     * the displayable entities.
     */
    private void setBannerData(List<PackageListBannerEntity> newBannerEntities) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bf06a70", new Object[]{this, newBannerEntities});
            return;
        }

        this.bannerEntities = newBannerEntities;
        // A null or empty result hides the banner and leaves bannerEntities null or empty, so
        // hasData becomes false.
        if (newBannerEntities == null || newBannerEntities.size() <= 0) {
            MilavanLog.i("HomepageBanner", "setBannerData:is empty");
            setVisibility(View.GONE);
            return;
        }

        MilavanLog.i("HomepageBanner", "setBannerData:" + JSON.toJSONString(newBannerEntities));

        final List<PackageListBannerEntity> shownEntities = new ArrayList<>();
        final List<String> bannerUrls = new ArrayList<String>();
        final List<String> pageUrls = new ArrayList<String>();
        final List<String> utArgs = new ArrayList<String>();
        final List<Boolean> needLoginList = new ArrayList<>();
        final List<Long> materialIds = new ArrayList<>();
        // Entities that are null or have no image are skipped, and the lists are filled
        // together so one index refers to the same entity in each.
        for (PackageListBannerEntity entity : newBannerEntities) {
            if (entity == null || TextUtils.isEmpty(entity.bannerUrl)) {
                continue;
            }
            shownEntities.add(entity);
            bannerUrls.add(entity.bannerUrl);
            pageUrls.add(entity.pageUrl);
            utArgs.add(entity.utLdArgs);
            needLoginList.add(entity.needLogin);
            materialIds.add(entity.materialId);
        }
        // Replaces the raw list so tracking indices match pages: raw [A, B without image, C] gives
        // shown [A, C], and page 1 maps to C.
        this.bannerEntities = shownEntities;
        // Every entity lacked an image: hide, while bannerEntities stays an empty list.
        if (bannerUrls.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }

        // With a manager attached, making the banner visible is left to its refreshBanner; without
        // one the banner shows itself here, before initBanner binds the new lists.
        if (bannerManager != null) {
            bannerManager.refreshBanner();
        } else {
            setVisibility(View.VISIBLE);
        }

        initBanner(bannerUrls, pageUrls, utArgs, needLoginList, materialIds);
    }

    /**
     * True only after a result with at least one displayable entity, and until clearData or an
     * empty result.
     */
    public boolean hasData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("15e54bef", new Object[]{this})).booleanValue();
        }

        return this.bannerEntities != null && !this.bannerEntities.isEmpty();
    }

    /**
     * Drops the entities but keeps the carousel pages and listeners; the three tracking methods
     * then record nothing, though the listeners still report to the ad engine with their captured
     * args.
     */
    public void clearData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3e900c9e", new Object[]{this});
            return;
        }

        this.bannerEntities = null;
    }

    public void setBannerManager(HomePageBannerManager bannerManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2ef761d9", new Object[]{this, bannerManager});
            return;
        }

        this.bannerManager = bannerManager;
    }

    /**
     * Re-queries ads for the new version; the current banner stays until the new result reaches
     * setBannerData.
     */
    public void versionChange(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aca66739", new Object[]{this, version});
            return;
        }

        initBanners(version);
    }

    /**
     * Each visibility change tries to log an exposure of the first banner; trackBannerNormal
     * records it only when the new state is VISIBLE and data exists.
     */
    @Override
    public void setVisibility(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9a5aa2c8", new Object[]{this, new Integer(visibility)});
            return;
        }
        super.setVisibility(visibility);
        // Runs after super so the visibility check inside trackBannerNormal sees the new state.
        trackBannerNormal(0);
    }
}
