/*
 * Binds a package's user-report view, a recommend-nav view and an ad view inside one inflated
 * layout. setData reads the package object and an optional package id from params, passes them to
 * the report view and starts loadAds. It also gives the nav view a click handler that scrolls the
 * surrounding list to the recommend header and reports an ad click. loadAds asks AdEngine for ads
 * of a fixed pit and fills the ad view both from the list returned at once and from later listener
 * updates. recycle runs the base recycle and then asks the report view to preload. Each method
 * defers to the static $ipChange hook when it is set.
 */
package com.taobao.milavan.logistic.ui.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.constant.LogisticConstants;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleAdapter;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleViewLayoutManager;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailRecNavView;
import com.taobao.milavan.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.milavan.logistic.util.AdsReporter;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;

import java.util.List;
import java.util.Map;

import unnamed.ApplicationServiceManager;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailAdView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRecycleView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailUserReportView;

public class LogisticDetailUserReportItem extends ListItemBase {
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * Kept across binds: if a later params map lacks the id key, the previous id is passed on
     * again.
     */
    private long packageId;
    private Context mContext;

    public LogisticDetailUserReportItem(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View createView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("7027215c", new Object[]{this});
        }
        return LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_user_recnav_report_item_layout, null);
    }

    @Override
    public void recycle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b87ecf72", new Object[]{this});
            return;
        }
        super.recycle();
        // Requires mView to hold the layout containing user_report_view; the base recycle runs
        // first.
        LogisticDetailUserReportView userReportView = (LogisticDetailUserReportView) mView.findViewById(R.id.user_report_view);
        userReportView.preloadView();
    }

    @Override
    public void setData(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e9cd3172", new Object[]{this, params});
            return;
        }
        // Unlike mView, params is not null-checked here, so it must be non-null; without the
        // all-data key nothing is bound.
        if (null != mView && params.containsKey("logisticDetailAllData")) {
            if (params.containsKey("logistics_package_id")) {
                // Casting Object to long unboxes a Long, so a value stored as Integer, or a null
                // value, throws here instead of being converted.
                packageId = (long) params.get("logistics_package_id");
            }
            // Casting null succeeds, so packageData may be null; the click handler below checks
            // for that.
            final LogisticsPackageDO packageData = (LogisticsPackageDO) params.get("logisticDetailAllData");
            LogisticDetailUserReportView reportView = (LogisticDetailUserReportView) mView.findViewById(R.id.user_report_view);
            reportView.setData(packageData, packageId);
            // Ads are requested again on every bind that reaches this point.
            loadAds();
            LogisticDetailRecNavView recNavView = ((LogisticDetailRecNavView) mView.findViewById(R.id.rec_nav_view));
            recNavView.setData(packageData);
            recNavView.setOnClickListener(new View.OnClickListener() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }
                    //点击以后滚至推荐区域
                    if (null != packageData &&
                            null != packageData.extPackageAttr &&
                            null != packageData.extPackageAttr.ADS_SERVICE_V2 &&
                            0 != packageData.extPackageAttr.ADS_SERVICE_V2.size()) {
                        // Only a V2 ad whose type name is logistic_detail_recommend_nav enables
                        // the scroll; without one, a click does nothing.
                        final LdAdsCommonEntity recAd = LogisticDetailAdsTypeManager.findByTypeName(packageData.extPackageAttr.ADS_SERVICE_V2, "logistic_detail_recommend_nav");
                        // The animation toward TOPEST_STATUS starts first, and the report and list
                        // jump are posted to run 100 ms later.
                        if (null != recAd && null != getRecyclerView() && getRecyclerView() instanceof LogisticDetailRecycleView) {
                            ((LogisticDetailRecycleView) getRecyclerView()).startScrollAnim(LogisticDetailRecycleView.TOPEST_STATUS);
                            getRecyclerView().postDelayed(new Runnable() {
                                public static transient /* synthetic */ IpChange $ipChange;

                                @Override
                                public void run() {
                                    // Reports the ad click with the ad's utLdArgs. Then, only if
                                    // the layout manager and adapter are the logistic-detail
                                    // types, it scrolls to the adapter's recommend header position
                                    // with offset 0. getRecyclerView is read afresh at run time
                                    // rather than captured.
                                    IpChange ipChange3 = $ipChange;
                                    if (ipChange3 instanceof IpChange) {
                                        ipChange3.ipc$dispatch("5c510192", new Object[]{this});
                                        return;
                                    }
                                    //上报点击
                                    AdsReporter.getInstance().reportAdClick(mContext, recAd.utLdArgs);
                                    //跳转
                                    if (null != getRecyclerView().getLayoutManager() && getRecyclerView().getLayoutManager() instanceof LogisticDetailRecycleViewLayoutManager
                                            && null != getRecyclerView().getAdapter() && getRecyclerView().getAdapter() instanceof LogisticDetailRecycleAdapter) {
                                        ((LogisticDetailRecycleViewLayoutManager) getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(((LogisticDetailRecycleAdapter) getRecyclerView().getAdapter()).getRecommendHeaderPos(), 0);
                                    }
                                }
                            }, 100);
                        }
                    }
                }
            });
        }
    }

    public void loadAds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b8c544f7", new Object[]{this});
            return;
        }
        //如果没有ads，直接返回
        AdvertisementService advertisementService = (AdvertisementService) ApplicationServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
        // Only the presence of an AdvertisementService is checked; when none is registered, no
        // request is made.
        if (null == advertisementService) {
            return;
        }
        //配置AdRequest
        AdRequest adRequest = new AdRequest();
        // The pit and the app name together select which ads AdEngine returns.
        adRequest.pit = LogisticConstants.USER_REPORT_AD_PIT;
        adRequest.appName = "GUOGUO";
        // The call returns a list right away and also takes a listener for later results or
        // failure; both paths fill the same user_ad_view.
        List<LdAdsInfoBean> ldAdsInfoBeanList = AdEngine.getInstance().getAdInfoByPitIdCached(adRequest, new GetAdInfoListener<LdAdsInfoBean>() {

            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<LdAdsInfoBean> ldAdsInfoBeans) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5f87642d", new Object[]{this, ldAdsInfoBeans});
                    return;
                }
                Log.d("LogisticDetail_Taote", "notifyAdUpdate: " + JSON.toJSONString(ldAdsInfoBeans));
                // Null or empty updates are ignored, leaving whatever the immediate result already
                // put in the view.
                if (ldAdsInfoBeans != null && ldAdsInfoBeans.size() > 0) {
                    LogisticDetailAdView logisticDetailAdView = (LogisticDetailAdView) mView.findViewById(R.id.user_ad_view);
                    logisticDetailAdView.setVisibility(View.VISIBLE);
                    logisticDetailAdView.setData(ldAdsInfoBeans);
                }
            }

            @Override
            public void onFail(int i, int i1, String errorMsg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(i), new Integer(i1), errorMsg});
                    return;
                }
                // A failure is only logged; the ad view keeps its current content.
                Log.d("LogisticDetail_Taote", "notifyAdUpdate:failed:::" + errorMsg);
            }
        });
        // The immediate list is bound without the size check used in notifyAdUpdate; how null or
        // empty is handled is left to LogisticDetailAdView.setData.
        LogisticDetailAdView logisticDetailAdView = (LogisticDetailAdView) mView.findViewById(R.id.user_ad_view);
        logisticDetailAdView.setVisibility(View.VISIBLE);
        logisticDetailAdView.setData(ldAdsInfoBeanList);
    }

    // Instant-patch entry point for calls to super methods
    public static Object ipc$super(LogisticDetailUserReportItem item, String name, Object... args) throws InstantReloadException {
        // A single name hash is recognized and routed to super$recycle, so a patched recycle can
        // still reach the base implementation; any other name throws.
        if (name.hashCode() != -1199648910) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/milavan/logistic/ui/view/g"));
        }
        item.super$recycle();
        return null;
    }

    @Override
    public int getMarginLeft() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b8467161", new Object[]{this})).intValue();
        }
        // This row has no left margin.
        return 0;

    }

    @Override
    public boolean isExpandable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b870b7f5", new Object[]{this})).booleanValue();
        }
        // Reports the row as expandable to whatever list code queries it.
        return true;

    }

    @Override
    public Object getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("4ca84d6b", new Object[]{this});
        }
        // This row exposes no model object.
        return null;

    }

    /**
     * Lets ipc$super call ListItemBase.recycle, bypassing this class's override.
     */
    private void super$recycle() {
        super.recycle();
    }
}
