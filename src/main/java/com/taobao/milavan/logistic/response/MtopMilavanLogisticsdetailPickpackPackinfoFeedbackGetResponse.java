package com.taobao.milavan.logistic.response;

/**
 * A yes/no answer of the logistic detail's small requests, under the app's response package.
 */
public class MtopMilavanLogisticsdetailPickpackPackinfoFeedbackGetResponse
        extends com.taobao.cainiao.logistic.response.MtopMilavanLogisticsdetailPickpackPackinfoFeedbackGetResponse {
}
