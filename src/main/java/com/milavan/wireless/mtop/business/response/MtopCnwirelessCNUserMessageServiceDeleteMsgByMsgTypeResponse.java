package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.ResultModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to deleting the messages of one type.
 */
public class MtopCnwirelessCNUserMessageServiceDeleteMsgByMsgTypeResponse extends BaseOutDo {

    private ResultModel data;

    public void setData(ResultModel data) {
        this.data = data;
    }

    @Override
    public ResultModel getData() {
        return data;
    }
}
