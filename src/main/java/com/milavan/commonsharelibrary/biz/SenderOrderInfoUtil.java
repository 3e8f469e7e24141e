/*
 * Classifies sent-record entries from SendRecordListDTO by comparing their status description text
 * with fixed labels (one check also uses the numeric status code), and maps a reservation status
 * code string to RESERVATION_ORDER_STATUS.
 */
package com.milavan.commonsharelibrary.biz;

import com.milavan.commonsharelibrary.net.domain.SendRecordListDTO;

public class SenderOrderInfoUtil {

    private static final String Status_WaitSend = "待寄出";
    private static final String Status_Canceled = "已取消";
    private static final String Status_Sended = "已寄出";
    private static final String Status_Rejected = "已拒签";
    private static final String Status_Signed = "已签收";

    /**
     * Results of getReservationOrderStatus; each constant is chosen by matching a code string, not
     * by its ordinal.
     */
    public enum RESERVATION_ORDER_STATUS {
        orderd, accept_order, refuse_order, transporting, sengding, signed, canceled;
    }

    public static boolean isStatusSended(SendRecordListDTO data) {
        // The order status is turned into text by concatenation, so 22 matches whether the getter
        // returns a number or a string. A null description is not equal to the signed label, so it
        // counts as sent.
        return "22".equalsIgnoreCase("" + data.getOrderStatus()) && !Status_Signed.equalsIgnoreCase(data.getOrderStatusDesc());
    }

    // 检查待寄出条件
    public static boolean isStatusWaitSend(SendRecordListDTO data) {
        return Status_WaitSend.equalsIgnoreCase(data.getOrderStatusDesc());
    }

    /**
     * This check and the next two trim the description first, so a null description throws here,
     * while the untrimmed checks simply return false on null.
     */
    public static boolean isStatusCanceled(SendRecordListDTO data) {
        return Status_Canceled.equalsIgnoreCase(data.getOrderStatusDesc().trim());
    }

    public static boolean isStatusCanceledByStation(SendRecordListDTO data) {
        return "驿站已取消".equalsIgnoreCase(data.getOrderStatusDesc().trim());
    }

    public static boolean isStatusRejectByStation(SendRecordListDTO data) {
        return "驿站已退回".equalsIgnoreCase(data.getOrderStatusDesc().trim());
    }

    public static boolean isStatusSigned(SendRecordListDTO data) {
        return Status_Signed.equalsIgnoreCase(data.getOrderStatusDesc());
    }

    public static boolean isStatusRejected(SendRecordListDTO data) {
        return Status_Rejected.equalsIgnoreCase(data.getOrderStatusDesc());
    }


    /**
     * Unknown codes and null fall back to orderd, because every comparison calls equals on the
     * literal; for example, "30" gives transporting, "-20" gives refuse_order and "25" gives
     * orderd.
     */
    public static RESERVATION_ORDER_STATUS getReservationOrderStatus(String statusCode) {
        RESERVATION_ORDER_STATUS result = RESERVATION_ORDER_STATUS.orderd;
        if ("0".equals(statusCode) || "10".equals(statusCode) || "11".equals(statusCode)) {
            return RESERVATION_ORDER_STATUS.orderd;
        }
        if ("20".equals(statusCode)) {
            result = RESERVATION_ORDER_STATUS.accept_order;
        } else if ("-20".equals(statusCode)) {
            result = RESERVATION_ORDER_STATUS.refuse_order;
        } else if ("30".equals(statusCode)) {
            result =  RESERVATION_ORDER_STATUS.transporting;
        } else if ("40".equals(statusCode)) {
            result = RESERVATION_ORDER_STATUS.sengding;
        } else if ("100".equals(statusCode)) {
            result = RESERVATION_ORDER_STATUS.signed;
        } else if ("-3".equals(statusCode)) {
            result = RESERVATION_ORDER_STATUS.canceled;
        }
        return result;
    }
}
