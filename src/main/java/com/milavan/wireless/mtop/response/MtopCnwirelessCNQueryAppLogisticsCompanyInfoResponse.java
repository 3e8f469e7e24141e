package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.QueryResult;

/**
 * 获取物流公司信息的返回结果。
 *
 */
public class MtopCnwirelessCNQueryAppLogisticsCompanyInfoResponse extends MtopResponse<QueryResult> {
}
