/*
 * Response wrapper whose getData overrides the BaseOutDo version with the narrower ResultModel
 * type; data stays null until setData is called.
 */
package com.milavan.wireless.logisticsdetail.data.api.response;

import com.milavan.wireless.mtop.response.data.ResultModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 获取物流签收拍照视频授权码api返回
 */
public class MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse extends BaseOutDo {
    private ResultModel data;

    @Override
    public ResultModel getData()
    {
        return data;
    }

    public void setData(ResultModel data)
    {
        this.data = data;
    }

}
