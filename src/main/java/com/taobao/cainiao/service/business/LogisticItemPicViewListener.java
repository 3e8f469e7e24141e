package com.taobao.cainiao.service.business;

import android.graphics.Bitmap;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

/**
 * Implemented by LogisticItemPicViewListenerImpl; registered by name with the service managers.
 */
public interface LogisticItemPicViewListener {
    Bitmap getBusinessGoodsBitmap(LogisticsPackageDO da);
}
