/*
 * Callbacks that update an order detail screen with its data, share state, evaluation result or
 * network errors.
 */
package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.response.data.OrderDetailInfo;

public interface ISendRushOrderDetailView {

    void update(OrderDetailInfo info);

    void showShareDailog();

    void updateShareLottery();

    void onNetWorkError();

    void updateEvaluate(boolean isSuccess);
}
