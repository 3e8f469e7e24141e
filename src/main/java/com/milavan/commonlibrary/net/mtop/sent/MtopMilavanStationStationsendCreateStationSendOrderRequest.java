/*
 * Carries the input for the create-order call. SentPackageBusiness.sumbitSentPackage builds one
 * per submit and copies station, goods, sender and receiver name and mobile, receiver address and
 * area, and order source from a SentPackageInfo. It sets orderFrom to a fixed literal and passes
 * the object to startRequest with code 80025. Every field is a plain value with a getter and
 * setter; the API name, version and two flags have defaults, the other strings start null and the
 * ids start at 0.
 */
package com.milavan.commonlibrary.net.mtop.sent;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationStationsendCreateStationSendOrderRequest implements IMTOPDataObject {
	/**
	 * The API name is a per-instance field, so a setAPI_NAME call affects only this request
	 * object.
	 */
	private String API_NAME = "mtop.milavan.station.sendmail.createorder";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * sumbitSentPackage never sets the sender zip code, sender address or sender area id, so all
	 * three stay null on a submitted request.
	 */
	private String senderZipCode = null;
	private String senderAddress = null;
	/**
	 * sumbitSentPackage overwrites this with one fixed literal on every submit, whatever the
	 * SentPackageInfo holds.
	 */
	private String orderFrom = null;
	/**
	 * tradeId and refundId are primitive longs, so an unset value is sent as 0, not null;
	 * sumbitSentPackage sets neither.
	 */
	private long tradeId = 0;
    /**
     * sumbitSentPackage does not set this, so it stays null there.
     */
    private String pickupService = null;
    private String receiverMobile = null;
    private String receiverAreaId = null;
    /**
     * Copied from SentPackageInfo.getStationId(); as a primitive long it reads 0 until
     * setStationId is called.
     */
    private long stationId = 0;
    private String receiverAddress = null;
    private String senderName = null;
    private long refundId = 0;
    private String senderAreaId = null;
    private String receiverName = null;
    private String senderMobile = null;
    /**
     * sumbitSentPackage also leaves this null, unlike the receiver address and area id, which it
     * does copy.
     */
    private String receiverZipCode = null;
    private String goodsName = null;
    /**
     * Copied from SentPackageInfo.getOrderSource() alongside the fixed orderFrom value, so the two
     * fields are filled from different places.
     */
    private String orderSource = null;

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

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

    public String getSenderZipCode() {
        return senderZipCode;
    }

    public void setSenderZipCode(String senderZipCode) {
        this.senderZipCode = senderZipCode;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public long getTradeId() {
        return tradeId;
    }

    public void setTradeId(long tradeId) {
        this.tradeId = tradeId;
    }

    public String getPickupService() {
        return pickupService;
    }

    public void setPickupService(String pickupService) {
        this.pickupService = pickupService;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverAreaId() {
        return receiverAreaId;
    }

    public void setReceiverAreaId(String receiverAreaId) {
        this.receiverAreaId = receiverAreaId;
    }

    public long getStationId() {
        return stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public long getRefundId() {
        return refundId;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public String getSenderAreaId() {
        return senderAreaId;
    }

    public void setSenderAreaId(String senderAreaId) {
        this.senderAreaId = senderAreaId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public void setSenderMobile(String senderMobile) {
        this.senderMobile = senderMobile;
    }

    public String getReceiverZipCode() {
        return receiverZipCode;
    }

    public void setReceiverZipCode(String receiverZipCode) {
        this.receiverZipCode = receiverZipCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
