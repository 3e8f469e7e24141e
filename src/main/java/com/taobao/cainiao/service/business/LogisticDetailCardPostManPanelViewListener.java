package com.taobao.cainiao.service.business;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Gives the courier card of the logistic detail the page that opens a chat with the package's
 * courier. Looked up by name with the business manager; the card checks for none.
 */
public interface LogisticDetailCardPostManPanelViewListener extends CommonService {
    String getImUrl(LogisticsPackageDO packageDO);
}
