/*
 * Response wrapper for the lottery-config query: the typed payload lives in one private field,
 * setData stores it and the getData override returns it, so getData yields null until setData has
 * run.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponse extends BaseOutDo {
    private MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData data;

    @Override
    public MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData getData() {
        return data;
    }

    public void setData(MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData data) {
        this.data = data;
    }
}
