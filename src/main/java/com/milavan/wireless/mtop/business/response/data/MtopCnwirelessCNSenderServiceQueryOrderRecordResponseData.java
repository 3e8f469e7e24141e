/*
 * One page of order records: paging counters plus separate lists of unfinished and finished
 * orders, both of OrderInfo.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData
		implements IMTOPDataObject {
	
	public int currentPage;
	public int totalPage;
	public int totalSize;
	public int pageSize;
	public List<OrderInfo> unfinishOrders;
	public List<OrderInfo> finishedOrders;

}
