/*
 * Mutable holder for one delivery or pickup record: consumer contact details, reserve time,
 * package number, logistics code, consumer and station ids, plus two integer flags. Getters and
 * setters pass values through unchanged, with no checks or conversion.
 */
package com.milavan.wireless.mvp.model.param;

public class DeliveryPickInfo {

    private String consumerName;

    private String consumerPhone;

    private String consumerAddress;

    /**
     * The reserve time is held as a free-form String, so parsing and format are left to whoever
     * reads it.
     */
    private String reserveTime;

    private String packageNumber;

    private String logisticsCode;

    private String consumerId;

    /**
     * Station id is a String here, unlike the Long id taken by WorkingListGetOrderAPI.
     */
    private String stationId;

    /**
     * Primitive int, so it reads 0 until set; this class gives no meaning to its values.
     */
    private int deliveryPickFlag;

    /**
     * Also defaults to 0 when never set, so an unset record cannot be told apart from one
     * explicitly set to 0.
     */
    private int isHandled;


    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getConsumerPhone() {
        return consumerPhone;
    }

    public void setConsumerPhone(String consumerPhone) {
        this.consumerPhone = consumerPhone;
    }

    public String getConsumerAddress() {
        return consumerAddress;
    }

    public void setConsumerAddress(String consumerAddress) {
        this.consumerAddress = consumerAddress;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public String getPackageNumber() {
        return packageNumber;
    }

    public void setPackageNumber(String packageNumber) {
        this.packageNumber = packageNumber;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public int getDeliveryPickFlag() {
        return deliveryPickFlag;
    }

    public void setDeliveryPickFlag(int deliveryPickFlag) {
        this.deliveryPickFlag = deliveryPickFlag;
    }

    public int getIsHandled() {
        return isHandled;
    }

    public void setIsHandled(int isHandled) {
        this.isHandled = isHandled;
    }
}
