package com.taobao.cainiao.service.business;

import android.view.View;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailLightFeedBackView;
import com.taobao.cainiao.service.base.CommonService;

/**
 * The app's part of the logistic detail views, looked up by name with the service managers: what
 * a tap on the goods picture does, and the light feedback card.
 */
public interface LogisticDetailBusinessViewListener extends CommonService {
    void goodsPictureClick(LogisticsPackageDO logisticsPackageDetailData);

    View getLightFeedBackView(LogisticDetailLightFeedBackView.ILightFeedbackShowCallback callback);
}
