/*
 * Runs a logistics package detail page. It takes the page model from a Bundle, pushes it into the
 * fragment view and the item builder, then starts the recommendation feed and two ad queries. A
 * banner ad gets its material rewritten by fillAdMaterial and is merged into the package's
 * ADS_SERVICE_V2 list, and the view is then told to redraw the banner row. Ads whose source
 * matches the SDK dsp id are first fetched through bannerSdkBusiness. Once the banner outcome is
 * known, trackFeedsPosition2 reports where the feed sits, waiting on scroll and layout callbacks
 * while the feed is off screen. Meanwhile RecommendScrollListener adds up the scroll distance in
 * the shared scrollOffset.
 */
package com.taobao.cainiao.logistic.ui.view.presenter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ServiceLocator;
import com.taobao.cainiao.logistic.constant.LogisticConstants2;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.milavan.logistic.response.model.LdAdsAllEntity;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.NewExtPackageAttr;
import com.taobao.cainiao.logistic.ui.view.ILogisticDetailProtocolFragmentView;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.cainiao.logistic.ui.view.viewholder.protocol.LogisticDetailItemBuilder;
import com.taobao.milavan.logistic.util.LdAdsMockFiller;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.LogisticDetailAppMonitorService;
import com.taobao.cainiao.service.business.LogisticDetailBannerSDKBusiness;
import com.taobao.cainiao.service.business.LogisticDetailRecommendBusiness;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApplicationServiceManager;
import unnamed.OrangeProxy;
import unnamed.ServiceManager;

public class LogisticDetailPresenter2 {
    /**
     * When this holds an IpChange, each guarded method passes its receiver and arguments to
     * ipc$dispatch under a fixed string key and returns that result instead of running its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Each template id is paired with a template code, and fillAdMaterial matches a banner by
     * either one, using these same literal values.
     */
    private static final String TEMPLATE_ID_BANNER_PICTURE = "17";
    private static final String TEMPLATE_CODE_BANNER_PICTURE = "banner_picture";
    public static final String TEMPLATE_ID_BANNER_TRIPLE_PICTURE = "32";
    public static final String TEMPLATE_CODE_BANNER_TRIPLE_PICTURE = "banner_triple_picture";
    public static final String TEMPLATE_ID_BANNER_UNION_ITEM = "37";
    public static final String TEMPLATE_CODE_BANNER_UNION_ITEM = "banner_union_item";
    /**
     * All four services are looked up once per instance. Only mRecommendBusiness is null-checked
     * before use, since onDestroy clears it. mCommerceBusiness and bannerSdkBusiness are called
     * directly.
     */
    private LogisticDetailRecommendBusiness mRecommendBusiness = (LogisticDetailRecommendBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailRecommendBusiness.class.getName());
    private LogisticDetailAppMonitorService mAppMonitorService = (LogisticDetailAppMonitorService) ApplicationServiceManager.getInstance().findServiceByInterface(LogisticDetailAppMonitorService.class.getName());
    private AdvertisementService mCommerceBusiness = (AdvertisementService) ApplicationServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
    private LogisticDetailBannerSDKBusiness bannerSdkBusiness = (LogisticDetailBannerSDKBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailBannerSDKBusiness.class.getName());
    /**
     * Cleared in onDestroy, so ad callbacks that arrive later check it before touching the view.
     */
    private ILogisticDetailProtocolFragmentView fragmentView;
    /**
     * Created in bindBundle, so setTemplateData, getTemplateMaps and getTemplateObjects need
     * bindBundle to have run first.
     */
    public LogisticDetailItemBuilder dataProtocol;
    private LogisticMtopUIPageProtocolModel pageModel;
    /**
     * The formerModel of the latest page model. Banner entities are merged into its
     * extPackageAttr, and it is handed to the view with commerce ads.
     */
    private LogisticsPackageDO mBagDatas;
    private Bundle mBundle;
    /**
     * Set once a banner from the cache or from onBannerAdsLoaded is shown, so a later network
     * callback in queryBannerAds does not show a second one.
     */
    private boolean hasBannerAd = false;
    private boolean feedsPreload;
    /**
     * Running total of vertical scroll reported by scrollListener, passed to trackFeedsPosition
     * when the feed comes into view after a wait.
     */
    private int scrollOffset = 0;
    /**
     * A single instance, so the same object that trackFeedsPosition2 adds can later be removed.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecommendScrollListener(this);
    private boolean scrolledByUser;

    public LogisticDetailPresenter2(ILogisticDetailProtocolFragmentView fragmentView) {
        this.fragmentView = fragmentView;
        // True only when the config value is exactly "1". The default "0" means a missing key
        // turns preload off.
        this.feedsPreload = TextUtils.equals("1", OrangeProxy.getInstance().getConfig("logistic_detail", "feeds_preload", "0"));
    }

    public LogisticsPackageDO getBagDatas() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogisticsPackageDO) ipChange.ipc$dispatch("4868af", new Object[]{this});
        } else {
            return mBagDatas;
        }
    }

    /**
     * Stores the bundle, builds a fresh item builder and, if the bundle carries a page model under
     * logistic_current_package_data, applies it at once.
     */
    public void bindBundle(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f7dee7d", new Object[]{this, bundle});
            return;
        }
        this.mBundle = bundle;
        try {
            // Must exist before updateLogisticData, because applyLogisticData binds the page model
            // into it.
            dataProtocol = new LogisticDetailItemBuilder();
            // Without the key nothing is shown yet, and the page waits for a later
            // updateLogisticData call.
            if (mBundle != null && mBundle.containsKey("logistic_current_package_data")) {
                pageModel = mBundle.getParcelable("logistic_current_package_data");
                updateLogisticData(pageModel);
            }
        } catch (Exception e) {
            HashMap<String, String> exceptionMap = new HashMap<>();
            exceptionMap.put("error", e.toString());
            exceptionMap.putAll(LogisticDetailState.getInstance().buildPackageParams());
            mAppMonitorService.monitor("LogisticDetailNew", "error", exceptionMap, "fragment_setData", "", "");
            if (fragmentView.getActivity() != null) {
                fragmentView.getActivity().finish();
            }
        }
    }

    /**
     * Public entry for a new page model. It is also reached from bindBundle.
     */
    public void updateLogisticData(LogisticMtopUIPageProtocolModel pageModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70dca076", new Object[]{this, pageModel});
        } else {
            applyLogisticData(pageModel);
        }
    }

    private void loadRecommendView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bf0bbc69", new Object[]{this});
        } else {
            initRecommendView();
        }
    }

    /**
     * The model must be non-null and carry globalData, or the next lines throw. Only the call from
     * bindBundle catches that.
     */
    private void applyLogisticData(LogisticMtopUIPageProtocolModel pageModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a848c903", new Object[]{this, pageModel});
            return;
        }
        this.pageModel = pageModel;
        mBagDatas = this.pageModel.globalData.formerModel;
        // The view is updated before the builder is bound and the adapter set, so the adapter sees
        // the bound item lists.
        fragmentView.updateContentView(pageModel);
        dataProtocol.bindPageModel(pageModel, false);
        fragmentView.setRecycleViewAdapter();
        // With preload on, the feed is initialised on every apply, even while loading or
        // refreshing. With preload off, only the idle branch below does it. Example: preload off
        // and refreshing true gives no feed and no ad queries.
        if (this.feedsPreload) {
            loadRecommendView();
        }
        // Ad queries run only when the shared state is neither loading nor refreshing.
        if (!LogisticDetailState.getInstance().loading && !LogisticDetailState.getInstance().refreshing) {
            if (!this.feedsPreload) {
                loadRecommendView();
            }
            queryBannerAds();
            queryCommerceAds();
        }
    }

    /**
     * Hands the activity, the parent RecyclerView and its adapter to the recommend business. Only
     * after that does it take that business's touch listener and set nested scroll info. Does
     * nothing once onDestroy has cleared the business.
     */
    private void initRecommendView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("633e7a58", new Object[]{this});
        } else if (this.mRecommendBusiness != null) {
            this.mRecommendBusiness.initRecommend(this.fragmentView.getActivity(), this.fragmentView.getParentRecyclerView(), this.fragmentView.getAdapter());
            this.fragmentView.setRecommendRecyclerTouchListener(this.mRecommendBusiness.getLogisticDetailRecycleOnTouchListener());
            this.fragmentView.setNestScrollInfo();
        }
    }

    public void refreshPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("838df391", new Object[]{this});
        } else if (this.mRecommendBusiness != null) {
            this.mRecommendBusiness.refreshRecommendView();
        }
    }

    /**
     * Joins item ids with commas, skipping any id equal to "0". Example: "12", "0", "34" gives
     * "12,34". A null or empty list, or one with only "0" ids, gives "".
     */
    private String joinItemIds(List<LogisticsDetailGoodsDO> itemIds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("fcb1cfe1", new Object[]{this, itemIds});
        } else if (itemIds == null || itemIds.isEmpty()) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < itemIds.size(); i++) {
                if (!TextUtils.equals("0", itemIds.get(i).itemId)) {
                    sb.append(itemIds.get(i).itemId);
                    sb.append(",");
                }
            }
            if (sb.length() > 0) {
                // Drops the trailing comma left by the loop.
                return sb.deleteCharAt(sb.length() - 1).toString();
            }
            return "";
        }
    }

    public void setTemplateData(List<Map<String, Object>> datas, List<Object> objects) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dfc5fad5", new Object[]{this, datas, objects});
        } else {
            dataProtocol.setItemLists(datas, objects);
        }
    }

    public List<Map<String, Object>> getTemplateMaps() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("2e3ce616", new Object[]{this});
        }
        return dataProtocol.getComponentDataList();
    }

    public List<Object> getTemplateObjects() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("15debc75", new Object[]{this});
        }
        return dataProtocol.getItemTypeList();
    }

    public LogisticDetailRecommendBusiness getRecommendBusiness() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogisticDetailRecommendBusiness) ipChange.ipc$dispatch("dd0606ba", new Object[]{this});
        }
        return mRecommendBusiness;
    }

    /**
     * After this, recommend-related methods become no-ops and ad callbacks skip the view, since
     * both references are null.
     */
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        if (this.mRecommendBusiness != null) {
            this.mRecommendBusiness.destroy();
            this.mRecommendBusiness = null;
        }
        this.fragmentView = null;
    }

    /**
     * Asks for the commerce pit and the red packet pit in one request. The result goes to the view
     * together with the current mBagDatas. A failure is ignored.
     */
    public void queryCommerceAds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba6c0615", new Object[]{this});
            return;
        }
        long[] pitIds = {LogisticConstants2.COMMERCE_PIT_ID, LogisticConstants2.RED_PACKET_PIT_ID};
        this.mCommerceBusiness.getAdInfoByPitIdWithSceneWithAds(pitIds, new AdvertisementService.AdCallback<LdAdsInfoBean>() {
            public transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<LdAdsInfoBean> redPkData) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5f87642d", new Object[]{this, redPkData});
                    return;
                }
                Log.d("logistic_detail_tag", "queryCommerceData redPkData::" + JSON.toJSONString(redPkData));
                // The callback can arrive after onDestroy has cleared the view.
                if (LogisticDetailPresenter2.this.fragmentView != null) {
                    LogisticDetailPresenter2.this.fragmentView.updateAdsInfo(redPkData, LogisticDetailPresenter2.this.mBagDatas);
                }
            }

            @Override
            public void onFail(int status, int code, String reason) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(status), new Integer(code), reason});
                }
            }
        });
    }

    /**
     * Looks up the banner pit, first from the cache that is returned at once, then through the
     * callback. A non-empty cached list is shown immediately and sets hasBannerAd, so the callback
     * does not show it again.
     */
    private void queryBannerAds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba5dee94", new Object[]{this});
            return;
        }
        // Reset per query, so a banner from an earlier query does not block this one.
        this.hasBannerAd = false;
        // The remote switch turns the banner query off
        if (ServiceLocator.instance.getConfig3().isTrue("advertise", "logistic_banner_get_ads_data_switch", true)) {
            return;
        }
        List<LdAdsInfoBean> bannerAdsList = this.mCommerceBusiness.getAdByPitIdWithSceneAndCache(LogisticConstants2.BANNER_PIT_ID, new AdvertisementService.AdCallback<LdAdsInfoBean>() {
            public transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<LdAdsInfoBean> value) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5f87642d", new Object[]{this, value});
                    return;
                }
                LdAdsMockFiller.fillMockAdsData(value);
                // If the cache was empty, trackFeedsPosition2(false) has already run below, and it
                // runs again here when the callback brings no ads.
                if (!LogisticDetailPresenter2.this.hasBannerAd) {
                    if (value != null && value.size() > 0) {
                        LogisticDetailPresenter2.this.showBannerAd(value.get(0));
                    } else {
                        LogisticDetailPresenter2.this.trackFeedsPosition2(false);
                    }
                }
            }

            @Override
            public void onFail(int status, int code, String reason) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(status), new Integer(code), reason});
                    return;
                }
                Log.e("logistic_detail_tag", String.format("status:%d;code:%d;reason:%s", Integer.valueOf(status), Integer.valueOf(code), reason));
            }
        });
        // Only the first ad in the list is shown.
        if (bannerAdsList != null && bannerAdsList.size() > 0) {
            LdAdsMockFiller.fillMockAdsData(bannerAdsList);
            this.hasBannerAd = true;
            showBannerAd(bannerAdsList.get(0));
            return;
        }
        trackFeedsPosition2(false);
    }

    /**
     * The same handling as a cache hit in queryBannerAds, for a list loaded elsewhere. Null or
     * empty means the feed is tracked without a banner.
     */
    public void onBannerAdsLoaded(List<LdAdsInfoBean> bannerAdsList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d548786b", new Object[]{this, bannerAdsList});
        } else if (bannerAdsList == null || bannerAdsList.isEmpty()) {
            trackFeedsPosition2(false);
        } else {
            LdAdsMockFiller.fillMockAdsData(bannerAdsList);
            this.hasBannerAd = true;
            showBannerAd(bannerAdsList.get(0));
        }
    }

    /** The banner ads the activity loaded for this page. */
    public void setBannerData(List<LdAdsInfoBean> list) {
        onBannerAdsLoaded(list);
    }

    /** With false (the activity's banner query failed or gave nothing), the feed goes without a banner. */
    public void showBanner(boolean show) {
        // A value of true is ignored. A banner needs data from setBannerData or queryBannerAds.
        if (!show) {
            onBannerAdsLoaded(null);
        }
    }

    /**
     * Tracks the feed only when the config switch is true (default true), the recommend business
     * and view exist, the adapter holds more than one item, and the last adapter position is laid
     * out as the recommend view. Without a banner, an on-screen feed is tracked now with offset 0.
     * An off-screen feed is tracked once a layout pass shows it on screen. With a banner, the same
     * check runs 500 ms later.
     */
    public void trackFeedsPosition2(boolean hasBanner) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b86aab3e", new Object[]{this, new Boolean(hasBanner)});
        } else if (!ServiceLocator.instance.getConfig3().isTrue("advertise", "scroll_logistic_old_feeds_track_position", true)) {
        } else {
            if (this.mRecommendBusiness != null && this.fragmentView != null) {
                final RecyclerView recyclerView = this.fragmentView.getParentRecyclerView();
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null && adapter.getItemCount() > 1) {
                            // findViewByPosition gives null when the last item is not laid out,
                            // and then nothing is tracked.
                            final View child = layoutManager.findViewByPosition(adapter.getItemCount() - 1);
                            if (child != null && this.mRecommendBusiness != null && this.mRecommendBusiness.checkViewIsRecommendView(child)) {
                                // Kept final because the delayed callbacks below send this same
                                // map.
                                final HashMap<String, String> params = new HashMap<>();
                                params.put("channel", "1.0");
                                // Missing package data, status or source gives "" for those keys.
                                // mailNo is copied as is, even when null.
                                if (!(this.pageModel == null || this.pageModel.globalData == null || this.pageModel.globalData.formerModel == null)) {
                                    LogisticsPackageDO formerModel = this.pageModel.globalData.formerModel;
                                    if (formerModel.status == null || TextUtils.isEmpty(formerModel.status.statusCode)) {
                                        params.put("packageStatus", "");
                                    } else {
                                        params.put("packageStatus", formerModel.status.statusCode);
                                    }
                                    if (formerModel.extPackageAttr == null || TextUtils.isEmpty(formerModel.extPackageAttr.pkgSource)) {
                                        params.put("pkgSource", "");
                                    } else {
                                        params.put("pkgSource", formerModel.extPackageAttr.pkgSource);
                                    }
                                    params.put("mailNo", formerModel.mailNo);
                                } else {
                                    params.put("packageStatus", "");
                                    params.put("pkgSource", "");
                                    params.put("mailNo", "");
                                }
                                if (!hasBanner) {
                                    params.put("hasBanner", "0");
                                    if (this.mRecommendBusiness.checkLogisticFeedsOutScreen(child)) {
                                        // While waiting, scrollListener adds up the scroll so the
                                        // later report can carry the distance moved.
                                        recyclerView.addOnScrollListener(this.scrollListener);
                                        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                            public transient volatile IpChange $ipChange;

                                            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
                                            public void onGlobalLayout() {
                                                IpChange ipChange = $ipChange;
                                                if (ipChange instanceof IpChange) {
                                                    ipChange.ipc$dispatch("df7e7eb3", new Object[]{this});
                                                } else if (LogisticDetailPresenter2.this.mRecommendBusiness != null && !LogisticDetailPresenter2.this.mRecommendBusiness.checkLogisticFeedsOutScreen(child)) {
                                                    // Both listeners are removed before tracking, so the
                                                    // report is sent at most once from this layout
                                                    // listener.
                                                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                    recyclerView.removeOnScrollListener(LogisticDetailPresenter2.this.scrollListener);
                                                    if (LogisticDetailPresenter2.this.mRecommendBusiness != null) {
                                                        LogisticDetailPresenter2.this.mRecommendBusiness.trackFeedsPosition(recyclerView.getContext(), child, LogisticDetailPresenter2.this.scrollOffset, params);
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        // hasScrollByUser is added on the paths that track at
                                        // once. The layout-listener paths do not add it.
                                        if (this.scrolledByUser) {
                                            params.put("hasScrollByUser", "1");
                                        }
                                        if (this.mRecommendBusiness != null) {
                                            this.mRecommendBusiness.trackFeedsPosition(recyclerView.getContext(), child, 0, params);
                                        }
                                    }
                                } else {
                                    params.put("hasBanner", "1");
                                    // Added before the delay so scrolling during the 500 ms is
                                    // counted too.
                                    recyclerView.addOnScrollListener(this.scrollListener);
                                    recyclerView.postDelayed(new Runnable() {
                                        public transient volatile IpChange $ipChange;

                                        @Override // java.lang.Runnable
                                        public void run() {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange instanceof IpChange) {
                                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                            } else if (LogisticDetailPresenter2.this.mRecommendBusiness != null) {
                                                if (LogisticDetailPresenter2.this.mRecommendBusiness.checkLogisticFeedsOutScreen(child)) {
                                                    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                        public transient volatile IpChange $ipChange;

                                                        @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
                                                        public void onGlobalLayout() {
                                                            IpChange ipChange = $ipChange;
                                                            if (ipChange instanceof IpChange) {
                                                                ipChange.ipc$dispatch("df7e7eb3", new Object[]{this});
                                                            } else if (LogisticDetailPresenter2.this.mRecommendBusiness != null && !LogisticDetailPresenter2.this.mRecommendBusiness.checkLogisticFeedsOutScreen(child)) {
                                                                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                                recyclerView.removeOnScrollListener(LogisticDetailPresenter2.this.scrollListener);
                                                                if (LogisticDetailPresenter2.this.mRecommendBusiness != null) {
                                                                    LogisticDetailPresenter2.this.mRecommendBusiness.trackFeedsPosition(recyclerView.getContext(), child, LogisticDetailPresenter2.this.scrollOffset, params);
                                                                }
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    // The feed is already on screen, so the offset is
                                                    // not needed and tracking uses 0.
                                                    recyclerView.removeOnScrollListener(LogisticDetailPresenter2.this.scrollListener);
                                                    if (LogisticDetailPresenter2.this.scrolledByUser) {
                                                        params.put("hasScrollByUser", "1");
                                                    }
                                                    if (LogisticDetailPresenter2.this.mRecommendBusiness != null) {
                                                        LogisticDetailPresenter2.this.mRecommendBusiness.trackFeedsPosition(recyclerView.getContext(), child, 0, params);
                                                    }
                                                }
                                            }
                                        }
                                    }, 500);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null info or a pitId of 0 means no banner, so the feed is tracked without one. Otherwise
     * the material is rewritten and a GET_AD_SUCCESS report sent. An ad whose adSource differs
     * from the SDK dsp id is inserted at once. An ad from that source clears the previous SDK ad
     * and is fetched by its load token. On success the SDK JSON is attached; on failure the ad is
     * inserted without it and the feed is tracked without a banner.
     */
    private void showBannerAd(final LdAdsInfoBean info) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70924627", new Object[]{this, info});
        } else if (info == null || info.pitId == 0) {
            trackFeedsPosition2(false);
        } else {
            fillAdMaterial(info);
            this.bannerSdkBusiness.ylhSdkBannerReport("GET_AD_SUCCESS", null, info.feedbackUrls);
            if (!TextUtils.equals(this.bannerSdkBusiness.getYLHSdkDspId(), info.adSource)) {
                updateBannerEntity(info, null);
                return;
            }
            this.bannerSdkBusiness.clearYlhSdkAd();
            this.bannerSdkBusiness.getYLHSdkBanner(info.adItemDetail.sdkAdLoadToken, info.feedbackUrls, new LogisticDetailBannerSDKBusiness.SDKInfoCallback() {
                public transient volatile IpChange $ipChange;

                @Override
                public void notifyAdUpdate(Object obj) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("2703e818", new Object[]{this, obj});
                    } else {
                        // The SDK result must be a JSONObject, or this cast throws
                        // ClassCastException.
                        updateBanner((JSONObject) obj);
                    }
                }

                public void updateBanner(JSONObject value) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("b76adba8", new Object[]{this, value});
                    } else {
                        LogisticDetailPresenter2.this.updateBannerEntity(info, value);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("239cc86e", new Object[]{this, errorMsg});
                        return;
                    }
                    LogisticDetailPresenter2.this.updateBannerEntity(info, null);
                    LogisticDetailPresenter2.this.trackFeedsPosition2(false);
                }
            });
        }
    }

    /**
     * Builds one entity under the banner pit id and merges it into mBagDatas, then asks the view
     * to redraw the banner row. A null or empty JSON object uses the constructor without SDK data.
     * Otherwise the JSON is serialized and passed as the extra argument.
     */
    private void updateBannerEntity(LdAdsInfoBean data, JSONObject objects) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d7d395a9", new Object[]{this, data, objects});
            return;
        }
        List<String> poolIds = new ArrayList<>();
        poolIds.add(String.valueOf(LogisticConstants2.BANNER_PIT_ID));
        List<LdAdsCommonEntity> adsEntities = new ArrayList<>();
        LdAdsCommonEntity entity = null;
        if (objects == null || objects.isEmpty()) {
            entity = new LdAdsCommonEntity(String.valueOf(data.id), JsParamParserUtils.parseObject(data.materialContentMapper, LdAdsAllEntity.class), data.materialContentMapper, data.pitId, data.pitTypeName, data.reportId, data.utLdArgs);
        } else {
            entity = new LdAdsCommonEntity(String.valueOf(data.id), JsParamParserUtils.parseObject(data.materialContentMapper, LdAdsAllEntity.class), data.materialContentMapper, data.pitId, data.pitTypeName, data.reportId, data.utLdArgs, JSON.toJSONString(objects));
        }
        adsEntities.add(entity);
        addAdsToPackage(adsEntities, poolIds);
        if (this.fragmentView != null) {
            this.fragmentView.updateBannerRVItemPage(mBagDatas);
        }
    }

    /**
     * Creates extPackageAttr and ADS_SERVICE_V2 when missing, so mergeAds always receives a list.
     * It relies on mBagDatas having been set by applyLogisticData.
     */
    private void addAdsToPackage(List<LdAdsCommonEntity> adsEntities, List<String> poolIds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f36dce56", new Object[]{this, adsEntities, poolIds});
            return;
        }
        if (mBagDatas.extPackageAttr == null) {
            mBagDatas.extPackageAttr = new NewExtPackageAttr();
        }
        if (mBagDatas.extPackageAttr.ADS_SERVICE_V2 == null) {
            mBagDatas.extPackageAttr.ADS_SERVICE_V2 = new ArrayList();
        }
        LogisticDetailAdsTypeManager.mergeAds(mBagDatas.extPackageAttr.ADS_SERVICE_V2, adsEntities, poolIds);
    }

    /**
     * Parses the existing material JSON (or starts empty), then copies each non-empty adItemDetail
     * field over it. Logo, link, showTag and adSourceDesc are also written back onto
     * bannerAdsInfo. Feedback urls, urlScheme and the template id and code go only into the
     * entity. Returns null when adItemDetail is missing.
     */
    private static LdAdsAllEntity buildAdEntity(LdAdsInfoBean bannerAdsInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LdAdsAllEntity) ipChange.ipc$dispatch("a52d4ed8", new Object[]{bannerAdsInfo});
        } else if (bannerAdsInfo == null || bannerAdsInfo.adItemDetail == null) {
            return null;
        } else {
            LdAdsAllEntity newAllEntity = JsParamParserUtils.parseObject(bannerAdsInfo.materialContentMapper, LdAdsAllEntity.class);
            if (newAllEntity == null) {
                newAllEntity = new LdAdsAllEntity();
            }
            if (!TextUtils.isEmpty(bannerAdsInfo.adItemDetail.showContentUrl)) {
                bannerAdsInfo.bannerAdsLogo = bannerAdsInfo.adItemDetail.showContentUrl;
                newAllEntity.bannerAdsLogo = bannerAdsInfo.adItemDetail.showContentUrl;
            }
            if (!TextUtils.isEmpty(bannerAdsInfo.adItemDetail.linkUrl)) {
                bannerAdsInfo.bannerLink = bannerAdsInfo.adItemDetail.linkUrl;
                newAllEntity.bannerLink = bannerAdsInfo.adItemDetail.linkUrl;
            }
            if (!TextUtils.isEmpty(bannerAdsInfo.adItemDetail.showTag)) {
                bannerAdsInfo.showTag = bannerAdsInfo.adItemDetail.showTag;
                newAllEntity.showTag = bannerAdsInfo.adItemDetail.showTag;
            }
            if (!TextUtils.isEmpty(bannerAdsInfo.adItemDetail.adSourceDesc)) {
                bannerAdsInfo.adSourceDesc = bannerAdsInfo.adItemDetail.adSourceDesc;
                newAllEntity.adSourceDesc = bannerAdsInfo.adItemDetail.adSourceDesc;
            }
            if (!(bannerAdsInfo.feedbackUrls == null || bannerAdsInfo.feedbackUrls.isEmpty())) {
                newAllEntity.adFeedbackUrls = bannerAdsInfo.feedbackUrls;
            }
            if (!TextUtils.isEmpty(bannerAdsInfo.adItemDetail.urlScheme)) {
                newAllEntity.urlScheme = bannerAdsInfo.adItemDetail.urlScheme;
            }
            if (!TextUtils.isEmpty(bannerAdsInfo.templateId)) {
                newAllEntity.templateId = bannerAdsInfo.templateId;
            }
            if (!TextUtils.isEmpty(bannerAdsInfo.templateCode)) {
                newAllEntity.templateCode = bannerAdsInfo.templateCode;
            }
            newAllEntity.isAdxBanner = "true";
            return newAllEntity;
        }
    }

    /**
     * Chooses the layout by templateId or templateCode, so one match is enough. For example, id
     * "99" with code "banner_union_item" takes the union branch. Picture uses the base entity.
     * Triple picture adds the title, three image urls, width and height. Union item adds bgImg and
     * items. Any other template returns false and leaves the material unchanged. bannerAdsInfo
     * must be non-null.
     */
    public static boolean fillAdMaterial(LdAdsInfoBean bannerAdsInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a4c94369", new Object[]{bannerAdsInfo})).booleanValue();
        } else if (TextUtils.equals("17", bannerAdsInfo.templateId) || TextUtils.equals("banner_picture", bannerAdsInfo.templateCode)) {
            LdAdsAllEntity newAllEntity = buildAdEntity(bannerAdsInfo);
            if (newAllEntity == null) {
                return false;
            }
            // Replacing materialContentMapper here is what updateBannerEntity later parses into
            // the entity.
            bannerAdsInfo.materialContentMapper = JSON.toJSONString(newAllEntity);
            return true;
        } else if (!TextUtils.equals("32", bannerAdsInfo.templateId) && !TextUtils.equals("banner_triple_picture", bannerAdsInfo.templateCode)) {
            if (!TextUtils.equals("37", bannerAdsInfo.templateId) && !TextUtils.equals("banner_union_item", bannerAdsInfo.templateCode)) {
                return false;
            }
            LdAdsAllEntity newAllEntity2 = buildAdEntity(bannerAdsInfo);
            if (newAllEntity2 == null) {
                return false;
            }
            if (!TextUtils.isEmpty(bannerAdsInfo.adItemDetail.bgImg)) {
                newAllEntity2.bgImg = bannerAdsInfo.adItemDetail.bgImg;
            }
            if (!(bannerAdsInfo.adItemDetail.items == null || bannerAdsInfo.adItemDetail.items.isEmpty())) {
                newAllEntity2.items = bannerAdsInfo.adItemDetail.items;
            }
            bannerAdsInfo.materialContentMapper = JSON.toJSONString(newAllEntity2);
            return true;
        } else {
            LdAdsAllEntity newAllEntity3 = buildAdEntity(bannerAdsInfo);
            if (newAllEntity3 == null) {
                return false;
            }
            if (!TextUtils.isEmpty(bannerAdsInfo.adItemDetail.title)) {
                newAllEntity3.title = bannerAdsInfo.adItemDetail.title;
            }
            if (!TextUtils.isEmpty(bannerAdsInfo.adItemDetail.showContentUrl1)) {
                newAllEntity3.showContentUrl1 = bannerAdsInfo.adItemDetail.showContentUrl1;
            }
            if (!TextUtils.isEmpty(bannerAdsInfo.adItemDetail.showContentUrl2)) {
                newAllEntity3.showContentUrl2 = bannerAdsInfo.adItemDetail.showContentUrl2;
            }
            if (!TextUtils.isEmpty(bannerAdsInfo.adItemDetail.showContentUrl3)) {
                newAllEntity3.showContentUrl3 = bannerAdsInfo.adItemDetail.showContentUrl3;
            }
            if (!TextUtils.isEmpty(bannerAdsInfo.adItemDetail.width)) {
                newAllEntity3.width = bannerAdsInfo.adItemDetail.width;
            }
            if (!TextUtils.isEmpty(bannerAdsInfo.adItemDetail.height)) {
                newAllEntity3.height = bannerAdsInfo.adItemDetail.height;
            }
            bannerAdsInfo.materialContentMapper = JSON.toJSONString(newAllEntity3);
            return true;
        }
    }

    public void setScrolledByUser(boolean scrolledByUser2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f942d2d8", new Object[]{this, new Boolean(scrolledByUser2)});
        } else {
            this.scrolledByUser = scrolledByUser2;
        }
    }

    public void updateFeedsRewardData(JSONObject rewardData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cebc3284", new Object[]{this, rewardData});
        } else if (this.mRecommendBusiness != null) {
            this.mRecommendBusiness.updateFeedsRewardData(rewardData);
        }
    }

    /**
     * Static accessor used by RecommendScrollListener. It returns the value it stored.
     */
    public static int setScrollOffset(LogisticDetailPresenter2 presenter, int scrollOffset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("1cb40eea", new Object[]{presenter, Integer.valueOf(scrollOffset)})).intValue();
        }
        presenter.scrollOffset = scrollOffset;
        return scrollOffset;
    }

    public static int getScrollOffset(LogisticDetailPresenter2 presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5781915c", new Object[]{presenter})).intValue();
        }
        return presenter.scrollOffset;
    }
}
