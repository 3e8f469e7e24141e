/*
 * Carries the put-into-blacklist reply payload: setData stores the matching response data object
 * and getData returns it, overriding the BaseOutDo accessor with that narrower type so callers
 * need no cast.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.MtopCnwirelessCNSenderServicePutIntoBlackListResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNSenderServicePutIntoBlackListResponse extends BaseOutDo {
    private MtopCnwirelessCNSenderServicePutIntoBlackListResponseData data;

    @Override
    public MtopCnwirelessCNSenderServicePutIntoBlackListResponseData getData() {
        return data;
    }

    public void setData(MtopCnwirelessCNSenderServicePutIntoBlackListResponseData data) {
        this.data = data;
    }


}
