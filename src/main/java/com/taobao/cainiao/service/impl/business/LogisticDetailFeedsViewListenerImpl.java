/*
 * Reuses the base view listener behavior unchanged except for one flag, which makes the source
 * never be shown.
 */
package com.taobao.cainiao.service.impl.business;

import com.taobao.cainiao.service.business.LogisticDetailFeedsViewListener;

public class LogisticDetailFeedsViewListenerImpl extends LogisticBaseViewListenerImpl implements LogisticDetailFeedsViewListener {
    @Override
    public boolean isShowGuoGuoSource() {
        return false;
    }
}
