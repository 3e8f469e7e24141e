package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The packages found for a batch of mail numbers.
 */
public class MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoResponse extends BaseOutDo {

    private MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoResponseData data;

    public void setData(MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoResponseData data) {
        this.data = data;
    }

    @Override
    public MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoResponseData getData() {
        return data;
    }
}
