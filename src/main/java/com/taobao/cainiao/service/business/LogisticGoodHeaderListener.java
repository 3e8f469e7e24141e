package com.taobao.cainiao.service.business;

import android.content.Context;
import android.view.View;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.AbsLogisticListViewItem;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LogisticGoodHeaderViewListenerImpl, LogisticGoodHeaderImpl; registered by name with the service managers.
 */
public interface LogisticGoodHeaderListener extends CommonService {
    boolean isShowUserReportViewUnderMap(LogisticsPackageDO data);
    boolean isShowUserReportViewNoMap(LogisticsPackageDO data);
    AbsLogisticListViewItem getUserReportViewUnderMap(Context context, LogisticDetailJsManager managerImpl);
    View getUserReportViewNoMap(Context context, LogisticsPackageDO lpdo, long mailNoTime);
}
