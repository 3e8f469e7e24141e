/*
 * Response for the app lottery config; getData returns the typed payload holding the activity
 * settings, manager URL and config version, or null if setData was never called.
 */
package com.milavan.wireless.logisticsdetail.data.api.response;

import com.milavan.wireless.logisticsdetail.data.api.entity.MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponse extends BaseOutDo{
    private MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData data;

    @Override
    public MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData getData()
    {
        return data;
    }

    public void setData(MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData data)
    {
        this.data = data;
    }
}
