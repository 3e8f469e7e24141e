package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.ResultModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to asking for the auth code of an order's sign-for photo and video.
 */
public class MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse extends BaseOutDo {

    private ResultModel data;

    public void setData(ResultModel data) {
        this.data = data;
    }

    @Override
    public ResultModel getData() {
        return data;
    }
}
