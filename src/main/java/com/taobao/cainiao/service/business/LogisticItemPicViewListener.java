package com.taobao.cainiao.service.business;

import android.graphics.Bitmap;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LogisticItemPicViewListenerImpl; registered by name with the service managers.
 */
public interface LogisticItemPicViewListener extends CommonService {
    Bitmap getBusinessGoodsBitmap(LogisticsPackageDO da);
}
