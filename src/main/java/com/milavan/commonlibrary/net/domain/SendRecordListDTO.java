/*
 * Carries one entry of a send-record list: identifiers, a status code and its text, payment and
 * pickup fields, receiver details and several timestamps, each behind a getter and setter with no
 * logic. Values are stored and returned by reference as given. The Integer, Long and Date fields
 * start null. The four primitive booleans start false, so an unset flag reads as false rather than
 * as absent.
 */
package com.milavan.commonlibrary.net.domain;

import java.util.Date;

public class SendRecordListDTO {

    private static final long serialVersionUID = -7926713551557529877L;
    private String alipayAccount;
    private boolean canCancel;
    private Date cpGetGoodsTime;
    private Date gmtCreate;
    private Date gmtModified;
    /**
     * The field keeps the is prefix, but its accessors are isAcceptOrderTimeout and
     * setAcceptOrderTimeout. By JavaBeans naming the property is therefore acceptOrderTimeout, not
     * the field name. The same holds for isTakeOrderTimeout below.
     */
    private boolean isAcceptOrderTimeout;
    private boolean isTakeOrderTimeout;
    private String mailNo;
    private Date onlineSendToCpTime;
    /**
     * This is an Integer rather than an int, so it is null when no status was set. Assigning
     * getOrderStatus() to an int in that case throws NullPointerException on unboxing.
     */
    private Integer orderStatus;
    private String orderStatusDesc;
    private String payCode;
    private String payStatus;
    private String pickupService;
    private String pickupServiceDesc;
    private String promptDesc;
    private String receiverAddress;
    private String receiverAreaCode;
    private String receiverName;
    /**
     * refundId, stationId and tradeId are Long and null when unset, so the same unboxing rule
     * applies to them.
     */
    private Long refundId;
    private String sendCode;
    private String showComplainText;
    private boolean showDetail;
    private Date stationGetGoodsTime;
    private Long stationId;
    private String stationOrderCode;
    private Long tradeId;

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
     * Returns the same Date instance that was set. Changing it through the returned reference
     * changes this object's value too.
     */
    public Date getGmtCreate() {
        return gmtCreate;
    }

    /**
     * Stores the caller's Date without copying it, so later changes the caller makes to that Date
     * show through this DTO.
     */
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

    public boolean isAcceptOrderTimeout() {
        return isAcceptOrderTimeout;
    }

    /**
     * The parameter drops the is prefix while the field keeps it, so the parameter does not shadow
     * the field and the assignment needs no this. qualifier.
     */
    public void setAcceptOrderTimeout(boolean acceptOrderTimeout) {
        isAcceptOrderTimeout = acceptOrderTimeout;
    }

    public boolean isTakeOrderTimeout() {
        return isTakeOrderTimeout;
    }

    public void setTakeOrderTimeout(boolean takeOrderTimeout) {
        isTakeOrderTimeout = takeOrderTimeout;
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

    public Date getStationGetGoodsTime() {
        return stationGetGoodsTime;
    }

    public void setStationGetGoodsTime(Date stationGetGoodsTime) {
        this.stationGetGoodsTime = stationGetGoodsTime;
    }

    /**
     * Nothing here checks that the timestamps are in any order; each one is set on its own.
     */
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
