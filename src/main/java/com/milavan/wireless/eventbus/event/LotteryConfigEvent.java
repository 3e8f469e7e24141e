/*
 * Carries the outcome of a lottery config request with its response data, which is given at
 * construction and can be replaced later through the setter.
 */
package com.milavan.wireless.eventbus.event;

import android.util.Log;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData;

/**
 * 抽奖相关配置
 */
public class LotteryConfigEvent extends BaseEvent {
    private MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData data;

    public LotteryConfigEvent(boolean isSuccess, MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData data) {
        super(isSuccess);
        this.data = data;
        // Writes a debug log line under the tag devtag each time an instance is built.
        Log.d("devtag", "LotteryConfigEvent");
    }

    public MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData getData() {
        return data;
    }

    public void setData(MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData data) {
        this.data = data;
    }
}
