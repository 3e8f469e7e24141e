/*
 * Adds the postman-entry payload to BaseOutDo.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopCnwirelessCNIsShowPostmanEntryResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNIsShowPostmanEntryResponse extends BaseOutDo {
    /**
     * This data field is public, so code may assign it directly and bypass setData; both routes
     * change the same value.
     */
    public MtopCnwirelessCNIsShowPostmanEntryResponseData data;

    public MtopCnwirelessCNIsShowPostmanEntryResponseData getData() {
        return this.data;
    }

    public void setData(MtopCnwirelessCNIsShowPostmanEntryResponseData data) {
        this.data = data;
    }


}
