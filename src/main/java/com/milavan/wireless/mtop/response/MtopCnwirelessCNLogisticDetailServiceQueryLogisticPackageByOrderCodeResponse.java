/*
 * Order-code lookup response: BaseOutDo plus one TBLogisticPackageItem payload, the same item type
 * the mail-number lookups return, null until set.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.datamodel.TBLogisticPackageItem;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByOrderCodeResponse extends BaseOutDo {
    private TBLogisticPackageItem data;

    public TBLogisticPackageItem getData() {
        return this.data;
    }

    public void setData(TBLogisticPackageItem data) {
        this.data = data;
    }


}
