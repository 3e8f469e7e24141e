/*
 * Carries the share-lottery reply payload: setData stores a ShareLotteryEntity and getData returns
 * it, overriding the BaseOutDo accessor with that type.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.ShareLotteryEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNSenderServiceShareLotteryResponse extends BaseOutDo {
    private ShareLotteryEntity data;

    @Override
    public ShareLotteryEntity getData() {
        return data;
    }

    public void setData(ShareLotteryEntity data) {
        this.data = data;
    }


}
