package com.taobao.cainiao.logistic.response;

/**
 * The answer of the authorization code request, under the logistic SDK's name.
 */
public class MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse
        extends com.milavan.wireless.logisticsdetail.data.api.response.MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse {
}
