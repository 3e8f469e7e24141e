/*
 * Typed response for the queryalltrace call: it binds MtopResponse to LogisticsPackageItemResult
 * and adds no members.
 */
package com.milavan.wireless.logisticsdetail.data.api.response;

import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsPackageItemResult;
import com.milavan.wireless.mtop.response.MtopResponse;

public class MtopTaobaoLogisticstracedetailserviceQueryalltraceResponse extends MtopResponse<LogisticsPackageItemResult> {
}
