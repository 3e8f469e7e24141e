/*
 * Summary of one order, used both in the record lists and inside the order detail: identifiers,
 * status, package and carrier data, prices, timestamps, sender and receiver, and an extra service.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderInfo implements IMTOPDataObject {

	public boolean hasFinished;
	public String orderCode;
	public String orderId;
	public int orderType;
	public String packageImageUrl;
	public String orderStatusDesc;
	public long orderStatus;
	public String packageMailNo;
	public String packageCpName;
	public String senderType;
	public int payState;
	/**
	 * Punishment, reward, price, added price and real price are doubles, and no relation among
	 * them is computed here.
	 */
	public double punishment;
	public double reward;
	public double price;
	public double addedPrice;
	public double realPrice;
	public String senderOrderCode;
	public String senderOrderId;
	public String packageDetail;
	public Date createTime;
	public CustomInfo receiver;
	public CustomInfo sender;
	public String packageCpCode;
	public String packageType;
	public String showDetail;
	public Date applyOrderTime;
	public Date submitMailnoTime;
	public Date takePackageTime;
	public String packageCpNameNew;
	public OrderServiceInfo orderServiceInfo;
	public int timeType;
}
