/*
 * Response wrapper for the share lottery call; getData returns the ShareLotteryInfo that setData
 * stored.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.response.data.ShareLotteryInfo;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessShareServiceShareLotteryResponse extends BaseOutDo {

    private ShareLotteryInfo data;

    @Override
    public ShareLotteryInfo getData() {
        return data;
    }

    public void setData(ShareLotteryInfo data) {
        this.data = data;
    }
}
