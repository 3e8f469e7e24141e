/*
 * Decides whether the user report section appears in the logistics detail header and builds its
 * view, in layouts with and without a map. Both visibility checks use the same rule: a feedback
 * entry or a recommend entry makes the section visible. The feedback entry counts as present
 * whenever the container type is GUOGUO, whatever the package data.
 */
package com.taobao.cainiao.service.impl.business;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.ui.view.LogisticDetailUserReportItem;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailUserReportView;
import com.taobao.milavan.logistic.ui.view.ListItemBase;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.business.LogisticGoodHeaderListener;

import unnamed.EnvironmentServiceProxy;

public class LogisticGoodHeaderImpl extends FeedsListAdapterBase implements LogisticGoodHeaderListener {
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean isShowUserReportViewUnderMap(LogisticsPackageDO lpdo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("27fea07e", new Object[]{this, lpdo});
        }

        // Example: in a GUOGUO container this is true even for a null package, because
        // isFeedbackEntryVisible checks the container on its own.
        return isFeedbackEntryVisible(lpdo) || hasRecommendEntry(lpdo);
    }

    @Override
    public ListItemBase getUserReportViewUnderMap(Context context, LogisticDetailJsManager managerImpl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ListItemBase) ipChange.ipc$dispatch("42331c91", new Object[]{this, context, managerImpl});
        }

        // Each call returns a new item built from the context alone.
        return new LogisticDetailUserReportItem(context);
    }

    @Override
    public boolean isShowUserReportViewNoMap(LogisticsPackageDO lpdo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("326fa55d", new Object[]{this, lpdo});
        }

        // Uses the same rule as the with-map check, so the two visibility answers always match.
        return isFeedbackEntryVisible(lpdo) || hasRecommendEntry(lpdo);
    }

    @Override
    public View getUserReportViewNoMap(Context context, LogisticsPackageDO lpdo, long mailNoTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("f2481d6", new Object[]{this, context, lpdo, mailNoTime});
        }

        // A new view is made on each call and given the package and its mail number time.
        LogisticDetailUserReportView reportView = new LogisticDetailUserReportView(context);
        reportView.setData(lpdo, mailNoTime);
        return reportView;
    }

    private boolean isFeedbackEntryVisible(LogisticsPackageDO lpdo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("85b97aec", new Object[]{this, lpdo});
        }

        // The null checks stop at the first null, so a missing package, missing attributes or a
        // missing list all count as no feedback entry; an empty list counts the same.
        boolean hasFeedbackEntry = lpdo != null && lpdo.extPackageAttr != null
                && lpdo.extPackageAttr.FEEDBACK_V2_SERVICE != null
                && lpdo.extPackageAttr.FEEDBACK_V2_SERVICE.size() != 0;

        // This check does not look at the package, so it can make the result true even for a null
        // package.
        boolean isGuoGuo = EnvironmentServiceProxy.getInstance().getContainerType() == EnvironmentService.CONTAINER_TYPE.GUOGUO;
        return hasFeedbackEntry || isGuoGuo;
    }

    private boolean hasRecommendEntry(LogisticsPackageDO lpdo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("2227774b", new Object[]{this, lpdo});
        }

        // Without the package or its attributes there is nothing to look up, so there is no
        // recommend entry.
        if (lpdo == null || lpdo.extPackageAttr == null) {
            return false;
        }
        // The recommend entry is looked up by type name in the ADS_SERVICE_V2 data. It counts only
        // if it is found and its material content mapper is set.
        LdAdsCommonEntity recommendEntity = LogisticDetailAdsTypeManager.findByTypeName(lpdo.extPackageAttr.ADS_SERVICE_V2, "logistic_detail_recommend_nav");
        return recommendEntity != null && recommendEntity.materialContentMapper != null;
    }
}
