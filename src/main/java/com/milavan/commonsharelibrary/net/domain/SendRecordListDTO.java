/*
 * Data bean for one entry of a send record list: station and order ids, status code and text,
 * timestamps, waybill and send code, payment fields, timeout flags, pickup service and receiver
 * details, and trade and refund ids. It has only fields and matching accessors, with no validation
 * or derived values. Any consistency between fields is therefore up to whoever fills it.
 */
package com.milavan.commonsharelibrary.net.domain;

import java.util.Date;

/**
 * Ids and the status code use wrapper types (Long, Integer) and may be null, whereas the four
 * boolean flags default to false.
 */
public class SendRecordListDTO {

	private static final long serialVersionUID = -7926713551557529877L;

	/**
	 * 驿站编号
	 */
	private Long stationId;

	/**
	 * 驿站订单编号
	 */
	private String stationOrderCode;

	/**
	 * 订单状态编码
	 */
	private Integer orderStatus;

	/**
	 * 订单状态描述
	 */
	private String orderStatusDesc;

	/**
	 * 创建时间
	 */
	private Date gmtCreate;

	/**
	 * 最近一次修改时间
	 */
	private Date gmtModified;

	/**
	 * 运单号
	 */
	private String mailNo;

	/**
	 * 寄件码
	 */
	private String sendCode;

	/**
	 * 是否可取消
	 */
	private boolean canCancel;

	/**
	 * 是否显示详情
	 */
	private boolean showDetail;

	/**
	 * 提示描述
	 */
	private String promptDesc;

	/**
	 * 支付编码
	 */
	private String payCode;

	/**
	 * 订单支付状态
	 */
	private String payStatus;

	/**
	 * 用户支付宝帐户
	 */
	private String alipayAccount;

	/**
	 * 揽件是否超时
	 */
	private boolean isAcceptOrderTimeout;

	/**
	 * 取件是否超时
	 */
	private boolean isTakeOrderTimeout;

	/**
	 * 展示的投诉说明文案
	 */
	private String showComplainText;

	/**
	 * 上门揽件类型
	 */
	private String pickupService;

	/**
	 * 上门揽件描述
	 */
	private String pickupServiceDesc;

	/**
	 * 收件人地址信息
	 */
	private String receiverAddress;

	/**
	 * 收件人省市区信息
	 */
	private String receiverAreaCode;

	/**
	 * 收件人姓名
	 */
	private String receiverName;

	/**
	 * 驿站收货时间
	 */
	private Date stationGetGoodsTime;

	/**
	 * 线上发给快递公司的时间
	 */
	private Date onlineSendToCpTime;

	/**
	 * 快递公司揽件时间
	 */
	private Date cpGetGoodsTime;

	/**
	 * 交易单号
	 */
	private Long tradeId;

	/**
	 * 退款单号
	 */
	private Long refundId;

	/**
	 * Returns the boxed id, which can be null; assigning it to a long unboxes it and throws
	 * NullPointerException when unset.
	 */
	public Long getStationId() {
		return stationId;
	}

	public void setStationId(Long stationId) {
		this.stationId = stationId;
	}

	public String getStationOrderCode() {
		return stationOrderCode;
	}

	public void setStationOrderCode(String stationOrderCode) {
		this.stationOrderCode = stationOrderCode;
	}

	/**
	 * orderStatus and orderStatusDesc are set separately, so the code and its text are only as
	 * consistent as the caller makes them.
	 */
	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}

	public void setOrderStatusDesc(String orderStatusDesc) {
		this.orderStatusDesc = orderStatusDesc;
	}

	/**
	 * Date is mutable and is stored and returned by reference, so changing a returned Date alters
	 * this record; the same holds for every Date accessor here.
	 */
	public Date getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(Date gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public Date getGmtModified() {
		return gmtModified;
	}

	public void setGmtModified(Date gmtModified) {
		this.gmtModified = gmtModified;
	}

	public String getMailNo() {
		return mailNo;
	}

	public void setMailNo(String mailNo) {
		this.mailNo = mailNo;
	}

	public String getSendCode() {
		return sendCode;
	}

	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}

	/**
	 * canCancel defaults to false, so a record that never had it set reads as not cancellable.
	 */
	public boolean isCanCancel() {
		return canCancel;
	}

	public void setCanCancel(boolean canCancel) {
		this.canCancel = canCancel;
	}

	public boolean isShowDetail() {
		return showDetail;
	}

	public void setShowDetail(boolean showDetail) {
		this.showDetail = showDetail;
	}

	public String getPromptDesc() {
		return promptDesc;
	}

	public void setPromptDesc(String promptDesc) {
		this.promptDesc = promptDesc;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	/**
	 * payStatus is a String, unlike the Integer orderStatus, so comparisons need equals rather
	 * than ==.
	 */
	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getAlipayAccount() {
		return alipayAccount;
	}

	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}

	/**
	 * The field is named isAcceptOrderTimeout but its setter is setAcceptOrderTimeout, dropping
	 * the is; the take-order timeout pair follows the same pattern.
	 */
	public boolean isAcceptOrderTimeout() {
		return isAcceptOrderTimeout;
	}

	public void setAcceptOrderTimeout(boolean isAcceptOrderTimeout) {
		this.isAcceptOrderTimeout = isAcceptOrderTimeout;
	}

	public boolean isTakeOrderTimeout() {
		return isTakeOrderTimeout;
	}

	public void setTakeOrderTimeout(boolean isTakeOrderTimeout) {
		this.isTakeOrderTimeout = isTakeOrderTimeout;
	}

	public String getShowComplainText() {
		return showComplainText;
	}

	public void setShowComplainText(String showComplainText) {
		this.showComplainText = showComplainText;
	}

	public String getPickupService() {
		return pickupService;
	}

	public void setPickupService(String pickupService) {
		this.pickupService = pickupService;
	}

	public String getPickupServiceDesc() {
		return pickupServiceDesc;
	}

	public void setPickupServiceDesc(String pickupServiceDesc) {
		this.pickupServiceDesc = pickupServiceDesc;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	/**
	 * receiverAreaCode is kept apart from receiverAddress and receiverName; nothing here combines
	 * them into a full address.
	 */
	public String getReceiverAreaCode() {
		return receiverAreaCode;
	}

	public void setReceiverAreaCode(String receiverAreaCode) {
		this.receiverAreaCode = receiverAreaCode;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	/**
	 * The three milestone times (station receipt, online handover to the carrier, carrier pickup)
	 * are independent nullable Dates with no order enforced here.
	 */
	public Date getStationGetGoodsTime() {
		return stationGetGoodsTime;
	}

	public void setStationGetGoodsTime(Date stationGetGoodsTime) {
		this.stationGetGoodsTime = stationGetGoodsTime;
	}

	public Date getOnlineSendToCpTime() {
		return onlineSendToCpTime;
	}

	public void setOnlineSendToCpTime(Date onlineSendToCpTime) {
		this.onlineSendToCpTime = onlineSendToCpTime;
	}

	public Date getCpGetGoodsTime() {
		return cpGetGoodsTime;
	}

	public void setCpGetGoodsTime(Date cpGetGoodsTime) {
		this.cpGetGoodsTime = cpGetGoodsTime;
	}

	/**
	 * tradeId and refundId are nullable Longs; null means the value was never set.
	 */
	public Long getTradeId() {
		return tradeId;
	}

	public void setTradeId(Long tradeId) {
		this.tradeId = tradeId;
	}

	public Long getRefundId() {
		return refundId;
	}

	public void setRefundId(Long refundId) {
		this.refundId = refundId;
	}
}
