package com.taobao.cainiao.service.business;

import android.view.View;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LogisticMoreItemListenerImpl; registered by name with the service managers.
 */
public interface LogisticMoreItemListener extends CommonService {
    View getMoreView();
    void setFunctionData(LogisticsPackageDO data);
    View getMoreAttentionView(LogisticsPackageDO lpdo, long actualTime);
}
