/*
 * Holds the parameters of a remote call that saves a delivery record for a package. It records the
 * consumer (id, name, phone, address), the station id, a reserve time, the package (logistics code
 * and package number) and two numeric values, the pick flag and the handled value. Unlike most
 * sibling classes it is preset to require ECODE as well as a session, and like them it keeps the
 * API name, version 1.0 and flags in mutable fields with setters. All fields are independent, and
 * no method checks that they are filled in or consistent with each other.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop请求参数类-MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordRequest
 * API_NAME=mtop.cnwireless.CnWirelessDeliveryRecordService.saveDeliveryRecord<br>
 * VERSION=1.0<br>
 */
public class MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordRequest implements IMTOPDataObject {
    /**
     * API方法名
     */
    private String API_NAME = "mtop.cnwireless.CnWirelessDeliveryRecordService.saveDeliveryRecord";
    /**
     * API方法版本号
     */
    private String VERSION = "1.0";
    /**
     * true：需要ECODE鉴权，false：不需要ECODE鉴权
      */
    private boolean NEED_ECODE = true;
    /**
     * true：需要SESSION鉴权，false：不需要SESSION鉴权
     */
    private boolean NEED_SESSION = true;


    /**
     * Kept as a string, so whatever time format the caller uses is passed through; nothing here
     * parses or checks it.
     */
    private String reserveTime = null;

    private String consumerName = null;

    private String logisticsCode = null;

    /**
     * Null by default and stored as given, without any format check on the number.
     */
    private String consumerPhone = null;

    private String consumerAddress = null;

    /**
     * A primitive long, so an unset flag reads as 0 and cannot be told apart from an explicit 0.
     */
    private long deliveryPickFlag = 0L;

    private String stationId = null;

    /**
     * A long rather than a boolean, so values other than 0 and 1 are kept as given; its getter is
     * getIsHandled, which returns that long.
     */
    private long isHandled = 0L;

    private String consumerId = null;

    /**
     * Set separately from logisticsCode; nothing here keeps the two in step.
     */
    private String packageNumber = null;

    /**
     * 获取API名称
     */
    public String getAPI_NAME() {
        return this.API_NAME;
    }
    /**
     * 设置API名称
     */
    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    /**
     * 获取API版本
     */
    public String getVERSION() {
        return this.VERSION;
    }

    /**
     * 设置API版本
     */
    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * 获取是否需要ECODE鉴权
     */
    public boolean isNEED_ECODE() {
        // True by default for this request, so callers who leave it alone ask for ECODE
        // authentication as well as a session.
        return this.NEED_ECODE;
    }
    
    /**
     * 设置是否需要ECODE鉴权
     * @param NEED_ECODE ：true(需要), false(不需要)
     */
    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    /**
     * 获取是否需要SESSION鉴权
     */
    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    } 
    /**
     * 设置是否需要SESSION鉴权
     * @param NEED_SESSION ：true(需要), false(不需要)
     */
    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * 获取参数-reserveTime
     */
    public String getReserveTime() {
        return this.reserveTime;
    }

    /**
     * 设置参数-reserveTime
     */ 
    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    /**
     * 获取参数-consumerName
     */
    public String getConsumerName() {
        return this.consumerName;
    }

    /**
     * 设置参数-consumerName
     */ 
    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    /**
     * 获取参数-logisticsCode
     */
    public String getLogisticsCode() {
        return this.logisticsCode;
    }

    /**
     * 设置参数-logisticsCode
     */ 
    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    /**
     * 获取参数-consumerPhone
     */
    public String getConsumerPhone() {
        return this.consumerPhone;
    }

    /**
     * 设置参数-consumerPhone
     */ 
    public void setConsumerPhone(String consumerPhone) {
        this.consumerPhone = consumerPhone;
    }

    /**
     * 获取参数-consumerAddress
     */
    public String getConsumerAddress() {
        return this.consumerAddress;
    }

    /**
     * 设置参数-consumerAddress
     */ 
    public void setConsumerAddress(String consumerAddress) {
        this.consumerAddress = consumerAddress;
    }

    /**
     * 获取参数-deliveryPickFlag
     */
    public long getDeliveryPickFlag() {
        return this.deliveryPickFlag;
    }

    /**
     * 设置参数-deliveryPickFlag
     */ 
    public void setDeliveryPickFlag(long deliveryPickFlag) {
        this.deliveryPickFlag = deliveryPickFlag;
    }

    /**
     * 获取参数-stationId
     */
    public String getStationId() {
        return this.stationId;
    }

    /**
     * 设置参数-stationId
     */ 
    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    /**
     * 获取参数-isHandled
     */
    public long getIsHandled() {
        return this.isHandled;
    }

    /**
     * 设置参数-isHandled
     */ 
    public void setIsHandled(long isHandled) {
        // Stores any long as given, e.g. setIsHandled(2) then getIsHandled() returns 2.
        this.isHandled = isHandled;
    }

    /**
     * 获取参数-consumerId
     */
    public String getConsumerId() {
        return this.consumerId;
    }

    /**
     * 设置参数-consumerId
     */ 
    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    /**
     * 获取参数-packageNumber
     */
    public String getPackageNumber() {
        return this.packageNumber;
    }

    /**
     * 设置参数-packageNumber
     */ 
    public void setPackageNumber(String packageNumber) {
        this.packageNumber = packageNumber;
    }
}
