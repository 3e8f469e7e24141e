/*
 * Carries every field of a create-send-order call: the station, trade and refund IDs, sender and
 * receiver contacts, the area IDs and zip codes, the pickup service, the goods name and the order
 * source, along with the API name, version and flags. SentPackageBusiness.sumbitSentPackage fills
 * in nine of these fields. The rest go out at their defaults, which are null for the strings and 0
 * for the longs.
 */
package com.milavan.commonsharelibrary.net.mtop.sent;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationStationsendCreateStationSendOrderRequest implements IMTOPDataObject {

    /**
     * The API name and version can be replaced through their setters, just like the flags below.
     */
    private String API_NAME = "mtop.milavan.station.stationsend.createStationSendOrder";

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    private String VERSION = "1.0";

    public String getVERSION() {
        return this.VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * NEED_ECODE and NEED_SESSION default to true on this request.
     */
    private boolean NEED_ECODE = true;

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    private boolean NEED_SESSION = true;

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * sumbitSentPackage never sets senderZipCode, so it stays null. The same holds for
     * senderAddress, pickupService, senderAreaId and receiverZipCode.
     */
    private String senderZipCode = null;

    public String getSenderZipCode() {
        return this.senderZipCode;
    }

    public void setSenderZipCode(String senderZipCode) {
       this.senderZipCode = senderZipCode;
    }


    private String senderAddress = null;

    public String getSenderAddress() {
        return this.senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
       this.senderAddress = senderAddress;
    }


    /**
     * sumbitSentPackage always sets orderFrom to one fixed literal. It does not take the value
     * from SentPackageInfo.
     */
    private String orderFrom = null;

    public String getOrderFrom() {
        return this.orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
       this.orderFrom = orderFrom;
    }


    /**
     * tradeId and refundId are primitive longs, so they can't be null. They go out as 0 whenever
     * nothing sets them.
     */
    private long tradeId = 0;

    public long getTradeId() {
        return this.tradeId;
    }

    public void setTradeId(long tradeId) {
       this.tradeId = tradeId;
    }


    private String pickupService = null;

    public String getPickupService() {
        return this.pickupService;
    }

    public void setPickupService(String pickupService) {
       this.pickupService = pickupService;
    }


    /**
     * receiverMobile, receiverAreaId, receiverAddress and receiverName are all copied from
     * SentPackageInfo when an order is submitted.
     */
    private String receiverMobile = null;

    public String getReceiverMobile() {
        return this.receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
       this.receiverMobile = receiverMobile;
    }


    private String receiverAreaId = null;

    public String getReceiverAreaId() {
        return this.receiverAreaId;
    }

    public void setReceiverAreaId(String receiverAreaId) {
       this.receiverAreaId = receiverAreaId;
    }


    /**
     * stationId is a primitive long copied from info.getStationId(). Its default is 0.
     */
    private long stationId = 0;

    public long getStationId() {
        return this.stationId;
    }

    public void setStationId(long stationId) {
       this.stationId = stationId;
    }


    private String receiverAddress = null;

    public String getReceiverAddress() {
        return this.receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
       this.receiverAddress = receiverAddress;
    }


    /**
     * senderName and senderMobile are the only sender fields that sumbitSentPackage fills in.
     */
    private String senderName = null;

    public String getSenderName() {
        return this.senderName;
    }

    public void setSenderName(String senderName) {
       this.senderName = senderName;
    }


    private long refundId = 0;

    public long getRefundId() {
        return this.refundId;
    }

    public void setRefundId(long refundId) {
       this.refundId = refundId;
    }


    private String senderAreaId = null;

    public String getSenderAreaId() {
        return this.senderAreaId;
    }

    public void setSenderAreaId(String senderAreaId) {
       this.senderAreaId = senderAreaId;
    }


    private String receiverName = null;

    public String getReceiverName() {
        return this.receiverName;
    }

    public void setReceiverName(String receiverName) {
       this.receiverName = receiverName;
    }


    private String senderMobile = null;

    public String getSenderMobile() {
        return this.senderMobile;
    }

    public void setSenderMobile(String senderMobile) {
       this.senderMobile = senderMobile;
    }


    private String receiverZipCode = null;

    public String getReceiverZipCode() {
        return this.receiverZipCode;
    }

    public void setReceiverZipCode(String receiverZipCode) {
       this.receiverZipCode = receiverZipCode;
    }


    /**
     * goodsName is copied from SentPackageInfo along with the contact fields.
     */
    private String goodsName = null;

    public String getGoodsName() {
        return this.goodsName;
    }

    public void setGoodsName(String goodsName) {
       this.goodsName = goodsName;
    }



}
