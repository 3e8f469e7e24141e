package com.taobao.cainiao.service.business;

import android.content.Context;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LogisticDetailCardRelayPanelViewListenerImpl; registered by name with the service managers.
 */
public interface LogisticDetailCardRelayPanelViewListener extends CommonService {
    void getHelpTakeShareEntity(Context context, LogisticsPackageDO logisticsPackageDO, String delivery);
    void clickScanOpenButton(LogisticsPackageDO logisticsPackageDO);
    void helpTakeShareAfterRequest(LogisticsPackageDO logisticsPackageDO, String statusCode);
}
