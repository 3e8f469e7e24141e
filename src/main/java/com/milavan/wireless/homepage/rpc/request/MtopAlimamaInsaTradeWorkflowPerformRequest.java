/*
 * Holds the parameters of one call to the workflow-perform MTOP API, which by its field comments
 * can chain steps such as benefit limit, benefit code and collect in one request. Alongside the
 * API name, the version and the encode and session flags, it carries every field those steps use:
 * item, SKU, cart item, seller and quantity numbers, coupon codes and tracking strings. Each field
 * is private with a getter and setter pair. Numbers default to 0 and strings to null, and nothing
 * here checks which fields a given workflow needs.
 */
package com.milavan.wireless.homepage.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAlimamaInsaTradeWorkflowPerformRequest implements IMTOPDataObject {
	/**
	 * API name
	 */
	private String API_NAME = "mtop.alimama.insa.trade.workflow.perform";
	/**
	 * Version.
	 */
	private String VERSION = "1.0";
	/**
	 * Need encode or not.
	 */
	private boolean NEED_ECODE = true;
	/**
	 * Need auth or not.
	 */
	private boolean NEED_SESSION = true;

	/**
	 * 点击串，用于数据跟踪定位，使用阿里妈妈点击的clk参数
	 */
	private String clk1 = null;
	/**
	 * 数量
	 */
	private long quantity = 0;
	/**
	 * 如 benefitLimit|benefitCode|collect
	 */
	private String workflow = null;
	/**
	 * 投放单元ID
	 */
	private String pid = null;
	/**
	 * 联盟领取优惠券渠道请传入优惠券领取页URL中的activityCode参数
	 */
	private String benefitCode = null;
	/**
	 * collect需要
	 */
	private long collectItemId = 0;
	/**
	 * 创意ID
	 */
	private String creativeId = null;
	/**
	 * mac地址
	 */
	private String mac = null;
	/**
	 * requestId
	 */
	private String reqId = null;
	/**
	 * 外部传递的logkey
	 */
	private String aliTrackId = null;
	/**
	 * 联盟渠道专用，同benefitCode字段
	 */
	private String activityCode = null;
	/**
	 * 店铺id
	 */
	private long sellerId = 0;
	/**
	 * sdk版本
	 */
	private String sdkVer = null;
	/**
	 * 渠道保留字段
	 */
	private String asac = null;
	/**
	 * sku
	 */
	private long skuId = 0;
	/**
	 * 加购后的商品id
	 */
	private long cartItemId = 0;

	public String getAPI_NAME() {
		return API_NAME;
	}
	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}
	public String getClk1() {
		return clk1;
	}
	public void setClk1(String clk1) {
		this.clk1 = clk1;
	}
	public long getQuantity() {
		return quantity;
	}
	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}
	public String getWorkflow() {
		return workflow;
	}
	/**
	 * The workflow string is stored as given and is not split or validated here, so the caller
	 * must form the pipe-separated step list described in the field comment.
	 */
	public void setWorkflow(String workflow) {
		this.workflow = workflow;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getBenefitCode() {
		return benefitCode;
	}
	/**
	 * benefitCode and activityCode are separate fields, so setting one leaves the other null; a
	 * caller must fill whichever one the target channel reads.
	 */
	public void setBenefitCode(String benefitCode) {
		this.benefitCode = benefitCode;
	}
	public long getCollectItemId() {
		return collectItemId;
	}
	/**
	 * collectItemId and cartItemId are distinct item ids, and setting one leaves the other at 0.
	 */
	public void setCollectItemId(long collectItemId) {
		this.collectItemId = collectItemId;
	}
	public String getCreativeId() {
		return creativeId;
	}
	public void setCreativeId(String creativeId) {
		this.creativeId = creativeId;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getReqId() {
		return reqId;
	}
	public void setReqId(String reqId) {
		this.reqId = reqId;
	}
	public String getAliTrackId() {
		return aliTrackId;
	}
	public void setAliTrackId(String aliTrackId) {
		this.aliTrackId = aliTrackId;
	}
	public String getActivityCode() {
		return activityCode;
	}
	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}
	public long getSellerId() {
		return sellerId;
	}
	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}
	public String getSdkVer() {
		return sdkVer;
	}
	public void setSdkVer(String sdkVer) {
		this.sdkVer = sdkVer;
	}
	public String getAsac() {
		return asac;
	}
	public void setAsac(String asac) {
		this.asac = asac;
	}
	public long getSkuId() {
		return skuId;
	}
	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}
	public long getCartItemId() {
		return cartItemId;
	}
	/**
	 * cartItemId is stored unchecked, so 0 stays in the object both when it is never set and when
	 * it is set to 0.
	 */
	public void setCartItemId(long cartItemId) {
		this.cartItemId = cartItemId;
	}
}
