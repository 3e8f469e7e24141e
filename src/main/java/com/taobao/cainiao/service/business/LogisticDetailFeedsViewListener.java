package com.taobao.cainiao.service.business;

/**
 * Implemented by LogisticDetailFeedsViewListenerImpl; registered by name with the service managers.
 */
public interface LogisticDetailFeedsViewListener {
    boolean isShowGuoGuoSource();
}
