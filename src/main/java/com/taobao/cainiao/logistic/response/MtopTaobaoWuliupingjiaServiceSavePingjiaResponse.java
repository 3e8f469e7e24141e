package com.taobao.cainiao.logistic.response;

/**
 * The answer of saving a delivery rating, under the logistic SDK's name.
 */
public class MtopTaobaoWuliupingjiaServiceSavePingjiaResponse
        extends com.taobao.milavan.logistic.response.MtopTaobaoWuliupingjiaServiceSavePingjiaResponse {
}
