package com.milavan.wireless.smart_im.biz.mvp.barter;

/**
 * Told when an exchange was withdrawn.
 */
public interface IBarterWithdrawExchangeListener {

    void onWithdrawExchangeResult(boolean success);
}
