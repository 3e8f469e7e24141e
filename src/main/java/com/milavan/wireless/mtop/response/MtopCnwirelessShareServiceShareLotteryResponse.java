/*
 * Response for the share-lottery call, holding a ShareLotteryInfo payload that getData returns
 * with its concrete type.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.ShareLotteryInfo;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessShareServiceShareLotteryResponse extends BaseOutDo {
    private ShareLotteryInfo data;

    @Override
    public ShareLotteryInfo getData() {
        return this.data;
    }

    public void setData(ShareLotteryInfo data) {
        this.data = data;
    }
}
