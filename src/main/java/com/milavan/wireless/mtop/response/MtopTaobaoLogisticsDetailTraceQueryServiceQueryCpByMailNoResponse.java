/*
 * Binds MtopResponse to MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoResponseData as
 * the payload type, so callers get that data type without casting.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoResponseData;

public class MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoResponse extends MtopResponse<MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoResponseData> {
}
