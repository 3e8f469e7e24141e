/*
 * Response wrapper for the pay-amount calculation. getData overrides the base accessor with a
 * PostmanCalculateOrderPayAmountEntity return type, and the field stays null until setData is
 * called.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.PostmanCalculateOrderPayEntity;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Description:
 * 计算订单支付金额的返回结果
 */

public class MtopNborderfrontNbSenderPayServiceCalculateOrderPayAmountResponse extends BaseOutDo {
    private PostmanCalculateOrderPayEntity data;

    @Override
    public PostmanCalculateOrderPayEntity getData() {
        return data;
    }

    public void setData(PostmanCalculateOrderPayEntity data) {
        this.data = data;
    }
}
