/*
 * Response whose payload is a single TBLogisticPackageItem, the same type the order-code and wap
 * lookups use, kept in one field.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.datamodel.TBLogisticPackageItem;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByMailNoResponse extends BaseOutDo {
    private TBLogisticPackageItem data;

    public TBLogisticPackageItem getData() {
        return this.data;
    }

    public void setData(TBLogisticPackageItem data) {
        this.data = data;
    }

}
