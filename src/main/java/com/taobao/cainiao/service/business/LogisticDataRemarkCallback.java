package com.taobao.cainiao.service.business;

import com.taobao.cainiao.logistic.hybrid.model.RemarkInfoModel;

/**
 * Told of the remark the user gave a package.
 */
public interface LogisticDataRemarkCallback {
    void onResult(RemarkInfoModel remarkInfoModel);
}
