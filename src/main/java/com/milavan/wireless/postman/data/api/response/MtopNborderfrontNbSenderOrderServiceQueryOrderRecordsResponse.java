/*
 * Carries the order records reply: setData stores the order-record response data object and
 * getData returns it, overriding the BaseOutDo accessor with that type, which is reused from the
 * CNSenderService query record response.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNborderfrontNbSenderOrderServiceQueryOrderRecordsResponse extends BaseOutDo {
    private MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData data;

    @Override
    public MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData getData() {
        return data;
    }

    public void setData(MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData data) {
        this.data = data;
    }


}
