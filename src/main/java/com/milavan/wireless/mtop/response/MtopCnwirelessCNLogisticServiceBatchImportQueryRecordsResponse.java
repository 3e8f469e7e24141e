/*
 * Typed response wrapper for batchImportQueryRecords. It extends BaseOutDo and narrows getData to
 * the matching data type, which is stored in a field filled by setData.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsResponse extends BaseOutDo {
    private MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsResponseData data;

    /**
     * The narrower return type lets callers read the payload without a cast. It returns null until
     * setData has been called.
     */
    @Override
    public MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsResponseData getData() {
        return this.data;
    }

    public void setData(MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsResponseData data) {
        this.data = data;
    }

}
