package com.taobao.cainiao.service.business;

import android.view.View;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

/**
 * Implemented by LogisticMoreItemListenerImpl; registered by name with the service managers.
 */
public interface LogisticMoreItemListener {
    View getMoreView();
    void setFunctionData(LogisticsPackageDO data);
    View getMoreAttentionView(LogisticsPackageDO lpdo, long actualTime);
}
