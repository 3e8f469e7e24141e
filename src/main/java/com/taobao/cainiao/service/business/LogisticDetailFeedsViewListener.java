package com.taobao.cainiao.service.business;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LogisticDetailFeedsViewListenerImpl; registered by name with the service managers.
 */
public interface LogisticDetailFeedsViewListener extends CommonService {
    boolean isShowGuoGuoSource();
}
