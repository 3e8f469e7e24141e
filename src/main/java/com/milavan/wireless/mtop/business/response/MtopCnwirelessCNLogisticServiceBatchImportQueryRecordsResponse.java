package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to importing the user's query records.
 */
public class MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsResponse extends BaseOutDo {

    private MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsResponseData data;

    public void setData(MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsResponseData data) {
        this.data = data;
    }

    @Override
    public MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsResponseData getData() {
        return data;
    }
}
