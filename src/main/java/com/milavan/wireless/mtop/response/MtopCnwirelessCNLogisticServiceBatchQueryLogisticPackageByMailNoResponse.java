/*
 * Batch mail-number lookup response: BaseOutDo plus one data field whose dedicated batch payload
 * type differs from the TBLogisticPackageItem used by the single lookups. The field starts null
 * and changes only through setData.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoResponse extends BaseOutDo {
    private MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoResponseData data;

    public MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoResponseData getData() {
        return this.data;
    }

    public void setData(MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoResponseData data) {
        this.data = data;
    }


}
