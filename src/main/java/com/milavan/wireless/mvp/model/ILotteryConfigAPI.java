package com.milavan.wireless.mvp.model;

/**
 * The calls of LotteryConfigAPI, as its callers reach it.
 */
public interface ILotteryConfigAPI {

    void getLotteryConfig();
}
