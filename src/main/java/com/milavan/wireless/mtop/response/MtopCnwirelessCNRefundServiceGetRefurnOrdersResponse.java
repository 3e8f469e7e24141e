/*
 * Refund-orders response: BaseOutDo plus one RefundPageDataEntity payload, a datamodel type rather
 * than a response-data type, null until setData stores one.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.datamodel.RefundPageDataEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNRefundServiceGetRefurnOrdersResponse extends BaseOutDo {
    private RefundPageDataEntity data;

    public RefundPageDataEntity getData() {
        return this.data;
    }

    public void setData(RefundPageDataEntity data) {
        this.data = data;
    }
}
