/*
 * Wraps the result of the mail-number complaint call by extending BaseOutDo with a single payload
 * field. The getter returns exactly what the last setData call stored, or null if nothing has been
 * stored yet.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopCnwirelessCNLogisticDetailServiceComplainLogisticsByMailNoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNLogisticDetailServiceComplainLogisticsByMailNoResponse extends BaseOutDo {
    private MtopCnwirelessCNLogisticDetailServiceComplainLogisticsByMailNoResponseData data;

    public MtopCnwirelessCNLogisticDetailServiceComplainLogisticsByMailNoResponseData getData() {
        return this.data;
    }

    public void setData(MtopCnwirelessCNLogisticDetailServiceComplainLogisticsByMailNoResponseData data) {
        this.data = data;
    }


}
