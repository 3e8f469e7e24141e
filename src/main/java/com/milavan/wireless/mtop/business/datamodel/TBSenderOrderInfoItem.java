/*
 * Models a sender order in three parts: an OrderBaseInfo with status, carrier, pickup and payment
 * fields, plus sender and receiver address items. OrderBaseInfo is a bean of getters and setters
 * whose string codes are turned into booleans by helper checks. orderStatus is compared with fixed
 * codes, senderType with a fixed code, payCode with the PAY_CODE constants, and pickupService is
 * tested for being non-blank. Each code comparison ignores case and gives false for a null or
 * unmatched field. TBStationSenderOrderModel calls these checks through getBaseInfo.
 */
package com.milavan.wireless.mtop.business.datamodel;

import com.milavan.wireless.utils.StringUtil;

public class TBSenderOrderInfoItem {

    /**
     * Payment codes compared against payCode without regard to case; only PAY_CODE_PAYED and
     * PAY_CODE_CANPAY are checked in this class.
     */
    public static final String PAY_CODE_UNPAY = "unpay";
    public static final String PAY_CODE_PAYED = "payed";
    public static final String PAY_CODE_CANPAY = "canpay";
    
    private static final long serialVersionUID = 661315743875466586L;
    
    /**
     * All three parts stay null until set; the helpers in TBStationSenderOrderModel call
     * getBaseInfo() and use the result directly, so they expect baseInfo to be set whenever this
     * item is present.
     */
    private OrderBaseInfo baseInfo;
    private TBAddressInfoItem sender;
    private TBAddressInfoItem receiver;
    
    /**
     * 订单基础信息
     *
     */
    public static class OrderBaseInfo {
        private static final long serialVersionUID = 5220479505278338674L;
        /**
         * Compared with "yz" by isStationSender.
         */
        private String senderType; // 寄件人类型
        private String senderOrderId; // 寄件人订单id
        private String senderOrderCode; // 淘宝订单号
        /**
         * Status code read by isStatusCancelled, isCanceledByUser, isCanceledByStation,
         * isRejectedByStation and needStayRecord.
         */
        private String orderStatus; // 淘宝订单状态
        private String orderStatusDesc; // 拼接过的订单状态
        private String gmtCreate; // 快递呼叫时间
        private String gmtModified;
        private String cpCode; // 物流公司代码
        private String cpName; // 物流公司名称
        private String mailNo;//运单号
        private String sendCode;//取件码
        private String cpContactPhone;//物流公司电话
        private String pickupServiceDesc;//取件服务方式描述
        /**
         * Only its blankness matters to the checks here, through isPickUp.
         */
        private String pickupService;//取件服务方式
        private boolean showDetail; // 是否显示物流详情按钮
        private String promptDesc; // 提示文案
        /**
         * Compared with the PAY_CODE constants by isCanPay and isPayed; payStatus is a separate
         * field that none of the checks here read.
         */
        private String payCode; // 付款状态

        private String payStatus; //支付状态
        private String showComplainText; // 投诉按钮文案


        private String corporationAlipayNick;  //支付宝收款方户名
        private String corporationAlipayId; //支付宝收款方帐号

        private boolean isAceptOrderTimeout;    // 是否接单超时
        private boolean isTakeOdreTimeout;  // 是否取件超时
        
        /**
         * 是否可以取消
         */
        private boolean canCancel;
        
        /**
         * 是否可以申请投诉
         */
        private boolean canComplain;
        
        public String getShowComplainText() {
            return showComplainText;
        }

        public void setShowComplainText(String showComplainText) {
            this.showComplainText = showComplainText;
        }

        public boolean isAceptOrderTimeout() {
            return isAceptOrderTimeout;
        }

        /**
         * Each timeout flag has two setters, setIs... and set..., and both write the same field,
         * so either name can be used.
         */
        public void setIsAceptOrderTimeout(boolean isAceptOrderTimeout) {
            this.isAceptOrderTimeout = isAceptOrderTimeout;
        }

        /**
         * Same effect as setIsAceptOrderTimeout; both write isAceptOrderTimeout.
         */
        public void setAceptOrderTimeout(boolean isAceptOrderTimeout) {
            this.isAceptOrderTimeout = isAceptOrderTimeout;
        }

        public boolean isTakeOdreTimeout() {
            return isTakeOdreTimeout;
        }

        public void setIsTakeOdreTimeout(boolean isTakeOdreTimeout) {
            this.isTakeOdreTimeout = isTakeOdreTimeout;
        }

        /**
         * Same effect as setIsTakeOdreTimeout; both write isTakeOdreTimeout.
         */
        public void setTakeOdreTimeout(boolean isTakeOdreTimeout) {
            this.isTakeOdreTimeout = isTakeOdreTimeout;
        }

        public String getSenderType() {
            return senderType;
        }
        public void setSenderType(String senderType) {
            this.senderType = senderType;
        }
        public String getSenderOrderId() {
            return senderOrderId;
        }
        public void setSenderOrderId(String senderOrderId) {
            this.senderOrderId = senderOrderId;
        }
        public String getSenderOrderCode() {
            return senderOrderCode;
        }
        public void setSenderOrderCode(String senderOrderCode) {
            this.senderOrderCode = senderOrderCode;
        }
        public String getOrderStatus() {
            return orderStatus;
        }
        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }
        public String getOrderStatusDesc() {
            return orderStatusDesc;
        }
        public void setOrderStatusDesc(String orderStatusDesc) {
            this.orderStatusDesc = orderStatusDesc;
        }
        public String getGmtCreate() {
            return gmtCreate;
        }
        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }
        public String getGmtModified() {
            return gmtModified;
        }
        public void setGmtModified(String gmtModified) {
            this.gmtModified = gmtModified;
        }
        public String getCpCode() {
            return cpCode;
        }
        public void setCpCode(String cpCode) {
            this.cpCode = cpCode;
        }
        public String getCpName() {
            return cpName;
        }
        public void setCpName(String cpName) {
            this.cpName = cpName;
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
        public String getCpContactPhone() {
            return cpContactPhone;
        }
        public void setCpContactPhone(String cpContactPhone) {
            this.cpContactPhone = cpContactPhone;
        }
        public String getPickupServiceDesc() {
            return pickupServiceDesc;
        }
        public void setPickupServiceDesc(String pickupServiceDesc) {
            this.pickupServiceDesc = pickupServiceDesc;
        }
        public String getPickupService() {
            return pickupService;
        }
        public void setPickupService(String pickupService) {
            this.pickupService = pickupService;
        }
        /**
         * True only when orderStatus equals "5" ignoring case; null gives false because the
         * literal is the receiver of equalsIgnoreCase.
         */
        public boolean isStatusCancelled() {
        	return "5".equalsIgnoreCase(orderStatus);
        }
        /**
         * True only when senderType equals "yz" ignoring case, so "YZ" also matches; null gives
         * false.
         */
        public boolean isStationSender() {
        	return "yz".equalsIgnoreCase(senderType);
        }
        
        public boolean isCanCancel() {
            return canCancel;
        }
        
        /**
         * Returns false when StringUtil.isBlank reports orderStatus as blank; otherwise true only
         * for "5" ignoring case.
         */
        public boolean isCanceledByUser(){
            return StringUtil.isBlank(orderStatus) ? false : "5".equalsIgnoreCase(orderStatus);
        }

        /**
         * Same pattern as isCanceledByUser, but it matches the code "-1".
         */
        public boolean isCanceledByStation() {
            return StringUtil.isBlank(orderStatus) ? false : "-1".equalsIgnoreCase(orderStatus);
        }

        /**
         * Same pattern as isCanceledByUser, but it matches the code "25".
         */
        public boolean isRejectedByStation() {
            return StringUtil.isBlank(orderStatus) ? false : "25".equalsIgnoreCase(orderStatus);
        }

        /**
         * True only when payCode matches PAY_CODE_CANPAY ignoring case, so "CANPAY" counts;
         * "payed" and "unpay" give false.
         */
        public boolean isCanPay(){
            return StringUtil.isBlank(payCode) ? false : PAY_CODE_CANPAY.equalsIgnoreCase(payCode);
        }

        /**
         * Any non-blank pickupService counts as a pickup, whatever its value; pickupServiceDesc
         * alone never makes this true.
         */
        public boolean isPickUp(){
            return !StringUtil.isBlank(pickupService);
        }

        /**
         * True only when payCode matches PAY_CODE_PAYED ignoring case; for a single payCode,
         * isPayed and isCanPay are never both true.
         */
        public boolean isPayed(){
            return StringUtil.isBlank(payCode) ? false : PAY_CODE_PAYED.equalsIgnoreCase(payCode);
        }

        /**
         * True for orderStatus "1", "20" or "21", ignoring case; any other value, including null,
         * gives false. TBStationSenderOrderModel.statusNeedStayDetail builds on this.
         */
        public boolean needStayRecord() {
            return "1".equalsIgnoreCase(orderStatus) || "20".equalsIgnoreCase(orderStatus) || "21".equalsIgnoreCase(orderStatus);
        }

        public void setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
        }
        
        public boolean isCanComplain() {
            return canComplain;
        }
        
        public void setCanComplain(boolean canComplain) {
            this.canComplain = canComplain;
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

        public String getCorporationAlipayNick() {
            return corporationAlipayNick;
        }

        public void setCorporationAlipayNick(String corporationAlipayNick) {
            this.corporationAlipayNick = corporationAlipayNick;
        }

        public String getCorporationAlipayId() {
            return corporationAlipayId;
        }

        public void setCorporationAlipayId(String corporationAlipayId) {
            this.corporationAlipayId = corporationAlipayId;
        }
    }
    
    public OrderBaseInfo getBaseInfo() {
        return baseInfo;
    }
    public void setBaseInfo(OrderBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }
    public TBAddressInfoItem getSender() {
        return sender;
    }
    public void setSender(TBAddressInfoItem sender) {
        this.sender = sender;
    }
    public TBAddressInfoItem getReceiver() {
        return receiver;
    }
    public void setReceiver(TBAddressInfoItem receiver) {
        this.receiver = receiver;
    }
    
}
