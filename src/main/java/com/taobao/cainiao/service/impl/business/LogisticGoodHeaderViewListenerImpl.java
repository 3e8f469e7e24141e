/*
 * Works out whether the combined recommend-nav and user-report row should appear on the logistics
 * detail page, and builds the views for it in its map and no-map forms. Both visibility checks use
 * the same rule. The row shows when there are feedback entries, when the page runs in the GUOGUO
 * container, or when a recommend-nav ad has material.
 */
package com.taobao.cainiao.service.impl.business;

import android.content.Context;
import android.view.View;

import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.AbsLogisticListViewItem;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRecNavAndReportItemView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailUserReportView;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.business.LogisticGoodHeaderListener;
import com.taobao.cainiao.service.support.EnvironmentSupport;

public class LogisticGoodHeaderViewListenerImpl extends LogisticBaseViewListenerImpl implements LogisticGoodHeaderListener {
    @Override
    public boolean isShowUserReportViewUnderMap(LogisticsPackageDO data) {
        // True if either private check passes; the result is the same whether or not a map is
        // shown.
        return isShowUserReportOrShare(data) || isShowRecNav(data);
    }

    @Override
    //取决于是否展示【提交用户反馈】入口或【分享】入口
    // or取决于是否有【推荐引导】广告
    public AbsLogisticListViewItem getUserReportViewUnderMap(Context context, LogisticDetailJsManager mLogisticDetailJsManager) {
        return new LogisticDetailRecNavAndReportItemView(context);
    }


    @Override
    public boolean isShowUserReportViewNoMap(LogisticsPackageDO data) {
        return isShowUserReportOrShare(data) || isShowRecNav(data);
    }

    @Override
    //取决于是否展示【提交用户反馈】入口或【分享】入口
    // or取决于是否有【推荐引导】广告
    public View getUserReportViewNoMap(Context context, LogisticsPackageDO data, long arriveTime) {
        // A new view is built on every call, and it takes the package data and arrival time
        // straight away.
        LogisticDetailUserReportView culeView = new LogisticDetailUserReportView(context);
        culeView.setData(data, arriveTime);
        return culeView;
    }


    private boolean isShowUserReportOrShare(LogisticsPackageDO data) {
        // Feedback counts only when the FEEDBACK_V2_SERVICE list exists and is non-empty; any null
        // along the chain means false.
        boolean hasFeedBackBtnView = data != null && data.extPackageAttr != null && data.extPackageAttr.FEEDBACK_V2_SERVICE != null && data.extPackageAttr.FEEDBACK_V2_SERVICE.size() != 0;
        // The GUOGUO container shows the row even with no feedback items, so an empty feedback
        // list there still returns true.
        boolean isGuoGuoBagMode = EnvironmentSupport.getInstance().getContainerType() == EnvironmentService.CONTAINER_TYPE.GUOGUO;
        return hasFeedBackBtnView || isGuoGuoBagMode;
    }

    private boolean isShowRecNav(LogisticsPackageDO data) {
        if (data == null || data.extPackageAttr == null) {
            return false;
        }
        // Searches ADS_SERVICE_V2 for the entity keyed "logistic_detail_recommend_nav".
        LdAdsCommonEntity ldAdsCommonEntity = LogisticDetailAdsTypeManager.getTargetPitEntity(
                data.extPackageAttr.ADS_SERVICE_V2, "logistic_detail_recommend_nav");
        // An entity that is found but has a null materialContentMapper still gives false, so the
        // ad pit alone does not show the nav.
        if (ldAdsCommonEntity != null) {
            if (ldAdsCommonEntity.materialContentMapper != null) {
                return true;
            }
        }
        return false;
    }
}
