package com.taobao.cainiao.service.business;

import android.view.MotionEvent;
import android.view.View;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LogisticDetailGoodsViewListenerImpl; registered by name with the service managers.
 */
public interface LogisticDetailGoodsViewListener extends CommonService {
    View getGoodsFunctionView();
    void setFunctionData(LogisticsPackageDO logisticsPackageDO,long networkTime);
    void handleFunctionEvent(MotionEvent event);
    void goodsPictureClick(LogisticsPackageDO logisticsPackageDetailData);
}
