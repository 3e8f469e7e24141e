/*
 * Declares one call that queries the share lottery for an order id.
 */
package com.milavan.wireless.postman.data.api;

public interface IQueryShareLotteryAPI {
    void queryShareLottery(String orderId);
}
