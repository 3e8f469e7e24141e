package com.taobao.cainiao.logistic.response;

import com.milavan.wireless.packagelist.data.api.response.AdvertiseReportadsResponse;

/**
 * The answer of the ad report request, under the logistic SDK's name.
 */
public class MtopNbmarketcenterAdvertiseReportadsResponse extends AdvertiseReportadsResponse {
}
