/*
 * Payment breakdown of an order: the price, service, paid and coupon amounts are strings, while
 * the order and coupon ids are longs and the pay date is a Date.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderPayInfoDTO implements IMTOPDataObject {
	public String orderPrice;
	public long orderId;
	public long couponId;
	public String deliveryServicePrice;
	public String acturalPayPrice;
	public String payType;
	public Date payDate;
	public String couponPrice;
}
