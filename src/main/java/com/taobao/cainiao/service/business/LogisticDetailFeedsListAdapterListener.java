package com.taobao.cainiao.service.business;

import android.view.View;
import com.taobao.cainiao.logistic.entity.LogisticDetailFeedItem;
import com.taobao.cainiao.logistic.hybrid.model.CustomPackageItemModel;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.OperationDO;
import java.util.List;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LogisticDetailFeedsListAdapterListenerImpl; registered by name with the service managers.
 */
public interface LogisticDetailFeedsListAdapterListener extends CommonService {
    List<View> getOperationViews(LogisticsPackageDO logisticsPackageDO, List<? extends LogisticDetailFeedItem> dataList, int position);
    boolean clickOperationInfoByBiz(OperationDO operationDO, CustomPackageItemModel item);
    OperationDO getOperationInfoByBiz(OperationDO opInfo);
}
