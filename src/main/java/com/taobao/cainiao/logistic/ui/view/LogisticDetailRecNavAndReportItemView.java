/*
 * Builds one list item of the logistics detail screen that stacks a user report view, an ad view
 * and a recommendation navigation view. setData passes the package object and package id to the
 * report and navigation views, then calls obtainRemoteData to fill the ad view from the ad engine.
 * When the package carries an ad entry for the recommend nav pit, a click on the navigation view
 * animates the list to its top state. About 100 ms later it reports that entry and scrolls to the
 * recommend header row. The context given at construction is kept for inflation and reporting.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.wireless.R;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleAdapter;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleViewLayoutManager;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailRecNavView;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.cainiao.logistic.util.LogisticDetailAdvertiseReportManager;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.cainiao.service.manager.CNServiceManager;

import java.util.List;
import java.util.Map;

public class LogisticDetailRecNavAndReportItemView extends AbsLogisticListViewItem {

    private Context mContext;

    /**
     * Stays 0 until a map with "logistics_package_id" arrives, and keeps its last value when a
     * later map lacks that key.
     */
    private long packageId;

    public LogisticDetailRecNavAndReportItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View init() {
        return LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_user_recnav_report_item_layout, null);
    }

    @Override
    public void setData(Map<String, Object> data) {
        // Nothing is bound until init has produced mView and the map holds the package object; the
        // map itself must be non-null.
        if (mView != null && data.containsKey("logisticDetailAllData")) {
            if (data.containsKey("logistics_package_id")) {
                // The value must be a boxed Long, since it is cast to Long and unboxed.
                packageId = (Long) data.get("logistics_package_id");
            }
            final LogisticsPackageDO logisticsPackageDO = (LogisticsPackageDO) data.get("logisticDetailAllData");
            LogisticDetailUserReportView userReportView = (LogisticDetailUserReportView) mView.findViewById(R.id.user_report_view);
            userReportView.setData(logisticsPackageDO, packageId);
            // The ad view is filled here each time setData runs, so every bind sends a new ad
            // request.
            obtainRemoteData();
            LogisticDetailRecNavView recNavView = (LogisticDetailRecNavView) mView.findViewById(R.id.rec_nav_view);
            recNavView.setData(logisticsPackageDO);
            recNavView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click does nothing unless the package has a non-empty ADS_SERVICE_V2
                    // list with an entry for the "logistic_detail_recommend_nav" pit, and the host
                    // list is a LogisticDetailRecycleView.
                    if (logisticsPackageDO != null && logisticsPackageDO.extPackageAttr != null
                            && logisticsPackageDO.extPackageAttr.ADS_SERVICE_V2 != null && logisticsPackageDO.extPackageAttr.ADS_SERVICE_V2.size() != 0) {
                        final LdAdsCommonEntity commonEntity = LogisticDetailAdsTypeManager.getTargetPitEntity(logisticsPackageDO.extPackageAttr.ADS_SERVICE_V2
                                , "logistic_detail_recommend_nav");
                        if (commonEntity == null) {
                            return;
                        }
                        if (getRecyclerView() == null || !(getRecyclerView() instanceof LogisticDetailRecycleView)) {
                            return;
                        }
                        ((LogisticDetailRecycleView) getRecyclerView()).startScrollAnim(LogisticDetailRecycleView.TOPEST_STATUS);
                        // The scroll to the header waits 100 ms after the top-state animation
                        // starts; the report runs first, so it is sent even when the layout
                        // manager or adapter check below fails.
                        getRecyclerView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogisticDetailAdvertiseReportManager.getInstance().report(mContext, commonEntity.utLdArgs);
                                if (getRecyclerView().getLayoutManager() == null
                                        || !(getRecyclerView().getLayoutManager() instanceof LogisticDetailRecycleViewLayoutManager)
                                        || getRecyclerView().getAdapter() == null || !(getRecyclerView().getAdapter() instanceof LogisticDetailRecycleAdapter)) {
                                    return;
                                }
                                ((LogisticDetailRecycleViewLayoutManager) getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(((LogisticDetailRecycleAdapter) getRecyclerView().getAdapter()).getRecommendHeaderPos()
                                        , 0);
                            }
                        }, 100);
                    }
                }
            });
        }
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public int getLeftMargin() {
        return 0;
    }

    /**
     * AdvertisementService is looked up only as a gate: if no implementation is registered, no ad
     * request is made and the ad view keeps what it had.
     */
    public void obtainRemoteData() {
        AdvertisementService advertisementService = (AdvertisementService) CNServiceManager.getInstance().
                findServiceByInterface(AdvertisementService.class.getName());
        if (advertisementService == null) {
            return;
        }
        AdRequest reuest = new AdRequest();
        reuest.pit = 860L;
        reuest.appName = "GUOGUO";
        // The list returned here is shown at once below, and notifyAdUpdate replaces it only when
        // it receives a non-empty list; failures are just logged, leaving the earlier data in
        // place.
        final List<LdAdsInfoBean> temp = (List<LdAdsInfoBean>) AdEngine.getInstance().getAdInfoByPitIdWithCache(reuest, new GetAdInfoListener<LdAdsInfoBean>() {
            @Override
            public void notifyAdUpdate(List<LdAdsInfoBean> list) {
                Log.d("LogisticDetail_Taote", "notifyAdUpdate: " + JSON.toJSONString(list));
                if (list != null && list.size() > 0) {
                    LogisticDetailAdView userToSenderView = (LogisticDetailAdView) mView.findViewById(R.id.user_ad_view);
                    userToSenderView.setData(list);
                }
            }

            @Override
            public void onFail(int i, int i1, String s) {
                Log.d("LogisticDetail_Taote", "notifyAdUpdate:failed:::" + s);
            }
        });
        LogisticDetailAdView userToSenderView = (LogisticDetailAdView) mView.findViewById(R.id.user_ad_view);
        userToSenderView.setData(temp);
    }
}
