/*
 * Carries the parameters for one save-delivery-record call as a mutable bean. Four fields hold the
 * call's API name, version and two flags, and the remaining ten hold the record itself. Every
 * field has a public getter and setter and none is static, so each instance is configured on its
 * own and can even be pointed at a different API name or version before use. Callers fill in the
 * business fields and pass the object on as an IMTOPDataObject. Nothing here validates or converts
 * any value.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordRequest implements IMTOPDataObject{
    /**
     * API_NAME and VERSION are ordinary instance fields with setters rather than constants, so
     * changing them on one request object leaves every other instance untouched.
     */
    private String API_NAME = "mtop.cnwireless.CnWirelessDeliveryRecordService.saveDeliveryRecord";

    private String VERSION = "1.0";

    /**
     * Both flags start true here, while some sibling request classes default NEED_ECODE or
     * NEED_SESSION to false.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    private String reserveTime = null;

    private String consumerName = null;

    private String logisticsCode = null;

    private String consumerPhone = null;

    private String consumerAddress = null;

    /**
     * The two long fields default to 0 rather than null, so a value that was never set cannot be
     * told apart from an explicit 0.
     */
    private long deliveryPickFlag = 0L;

    private String stationId = null;

    private long isHandled = 0L;

    private String consumerId = null;

    private String packageNumber = null;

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

    public String getReserveTime() {
        return this.reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }


    public String getConsumerName() {
        return this.consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }


    public String getLogisticsCode() {
        return this.logisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }


    public String getConsumerPhone() {
        return this.consumerPhone;
    }

    public void setConsumerPhone(String consumerPhone) {
        this.consumerPhone = consumerPhone;
    }


    public String getConsumerAddress() {
        return this.consumerAddress;
    }

    public void setConsumerAddress(String consumerAddress) {
        this.consumerAddress = consumerAddress;
    }


    public long getDeliveryPickFlag() {
        return this.deliveryPickFlag;
    }

    public void setDeliveryPickFlag(long deliveryPickFlag) {
        this.deliveryPickFlag = deliveryPickFlag;
    }


    public String getStationId() {
        return this.stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }


    public long getIsHandled() {
        return this.isHandled;
    }

    public void setIsHandled(long isHandled) {
        this.isHandled = isHandled;
    }


    public String getConsumerId() {
        return this.consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }


    public String getPackageNumber() {
        return this.packageNumber;
    }

    public void setPackageNumber(String packageNumber) {
        this.packageNumber = packageNumber;
    }


}
