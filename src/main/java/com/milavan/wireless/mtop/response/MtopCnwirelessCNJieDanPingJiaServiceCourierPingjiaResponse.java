/*
 * Response for the courier rating call. It extends BaseOutDo and keeps its payload in one private
 * data field, which is null until setData stores a value; getData returns that value unchanged.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaResponse extends BaseOutDo {
    private MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaResponseData data;

    public MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaResponseData getData() {
        return this.data;
    }

    public void setData(MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaResponseData data) {
        this.data = data;
    }


}
