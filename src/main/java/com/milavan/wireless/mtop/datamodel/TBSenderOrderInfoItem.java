/*
 * Serializable record of a sender order, made of sender and receiver addresses plus an
 * OrderBaseInfo holding status and payment codes. The nested class turns the raw orderStatus and
 * payCode strings into boolean checks. Each status check compares with equalsIgnoreCase against
 * fixed codes, for example "5", "-1", "25", "1", "20" and "21". Payment checks compare against the
 * PAY_CODE constants. TBStationSenderOrderModel calls these checks through getBaseInfo().
 */
package com.milavan.wireless.mtop.datamodel;

import com.milavan.wireless.mtop.business.datamodel.TBAddressInfoItem;
import com.milavan.wireless.utils.StringUtil;

import java.io.Serializable;

//发货订单信息
public class TBSenderOrderInfoItem implements Serializable {
    // 'canpay','payed','unpay',
    public final static String PAY_CODE_PAYED = "payed";

    /**
     * The pay code constants are compared case-insensitively, so a payCode of "CANPAY" still
     * counts as canpay.
     */
    public final static String PAY_CODE_CANPAY = "canpay";

    public final static String PAY_CODE_UNPAY = "unpay";

    /**
     * Fixed serialVersionUID values keep serialized forms readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 661315743875466586L;

    private TBAddressInfoItem sender;

    private TBAddressInfoItem receiver;

    private OrderBaseInfo baseInfo;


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

    public static class OrderBaseInfo implements Serializable {
        private static final long serialVersionUID = 5220479505278338674L;

        public String senderOrderCode;

        public String senderOrderId;

        public String senderType;

        public String orderStatus;// 订单状态代码

        public String orderStatusDesc;// 订单状态描述

        public boolean showDetail;

        public String promptDesc;

        public String showComplainText;

        public String mailNo;

        public String cpCode;

        public String cpName;

        public String payCode;

        public String payStatus;

        public String gmtCreate;

        public String gmtModified;

        public String corporationAlipayNick;

        public String corporationAlipayId;

        public boolean isTakeOdreTimeout;
        public boolean isAceptOrderTimeout;
        public boolean canCancel;
        public boolean canComplain;

        public String pickupService;

        public String pickupServiceDesc;

        public String sendCode;
        // 商家电话
        public String cpContactPhone;

        /**
         * Returns true only when orderStatus is "5". A null status gives false, because
         * "5".equalsIgnoreCase(null) is false.
         */
        public boolean isStatusCancelled() {
            return "5".equalsIgnoreCase(orderStatus);
        }

        /**
         * Checks blankness first with StringUtil.isBlank and then matches "5", so a blank status
         * such as "" returns false before the comparison runs.
         */
        public boolean isCanceledByUser() {
            if (StringUtil.isBlank(orderStatus)) {
                return false;
            }
            return "5".equalsIgnoreCase(orderStatus);
        }

        /**
         * Matches the status "-1" as text, not as a number; for example, "-01" does not match.
         */
        public boolean isCanceledByStation() {
            if (StringUtil.isBlank(orderStatus)) {
                return false;
            }
            return "-1".equalsIgnoreCase(orderStatus);
        }

        /**
         * True only for the status string "25"; a blank status returns false early.
         */
        public boolean isRejectedByStation() {
            if (StringUtil.isBlank(orderStatus)) {
                return false;
            }
            return "25".equalsIgnoreCase(orderStatus);
        }

        /**
         * Returns false for a blank payCode. Otherwise it returns true only when payCode equals
         * "canpay", ignoring case.
         */
        public boolean isCanPay() {
            if (StringUtil.isBlank(payCode)) {
                return false;
            } else {
                return PAY_CODE_CANPAY.equalsIgnoreCase(payCode);
            }
        }

        /**
         * Only the presence of pickupService matters here: any non-blank text counts as pickup,
         * whatever it says.
         */
        public boolean isPickUp() {
            return !StringUtil.isBlank(pickupService);
        }

        /**
         * Same pattern as isCanPay but against "payed"; for example, "PAYED" gives true and
         * "unpay" gives false.
         */
        public boolean isPayed() {
            if (StringUtil.isBlank(payCode)) {
                return false;
            } else {
                return PAY_CODE_PAYED.equalsIgnoreCase(payCode);
            }
        }

        /**
         * True for the status codes "1", "20" or "21". A null orderStatus makes all three
         * equalsIgnoreCase calls false, so the result is false.
         */
        public boolean needStayRecord() {
            return "1".equalsIgnoreCase(orderStatus) || "20".equalsIgnoreCase(orderStatus)
                    || "21".equalsIgnoreCase(orderStatus);
        }

    }

}
