/*
 * Classifies sender order records by their numeric status code or their Chinese status
 * description, and turns reservation status code strings into the RESERVATION_ORDER_STATUS enum.
 * The predicates read OrderBaseInfo directly and keep no state. The code strings they test are a
 * different set from the ones getReservationOrderStatus recognizes.
 */
package com.milavan.wireless.utils.domain;

import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;

public class SenderOrderInfoUtil {
    public static enum RESERVATION_ORDER_STATUS {
        orderd, // 准备专差
        accept_order,// 已成功取件
        refuse_order,
        transporting,
        sengding,
        signed,
        canceled // 订单取消
    }

    /**
     * These descriptions are compared against getOrderStatusDesc(), while the code-based
     * predicates compare getOrderStatus() against literal codes instead.
     */
    private static final String Status_WaitSend = "待寄出";
    private static final String Status_Sended = "已寄出";
    private static final String Status_Signed = "已签收";
    private static final String Status_Rejected = "已拒签";
    private static final String Status_Canceled = "已取消";

    /**
     * Both conditions must hold: code "22" and a description other than Status_Signed. A code-22
     * record already described as signed therefore counts as signed, not sent. A null code gives
     * false because equalsIgnoreCase(null) is false, while a null orderInfo throws
     * NullPointerException.
     */
    public static boolean isStatusSended(TBSenderOrderInfoItem.OrderBaseInfo orderInfo){
        return "22".equalsIgnoreCase(orderInfo.getOrderStatus()) && !Status_Signed.equalsIgnoreCase(orderInfo.getOrderStatusDesc());
    }

    public static boolean isStatusWaitSend(TBSenderOrderInfoItem.OrderBaseInfo orderInfo){
        return Status_WaitSend.equalsIgnoreCase(orderInfo.getOrderStatusDesc());
    }

    /**
     * Codes "5", "-1" and "25" are kept as separate cases, and each of these predicates matches
     * exactly one code string.
     */
    public static boolean isStatusCanceled(TBSenderOrderInfoItem.OrderBaseInfo orderInfo){
        return "5".equalsIgnoreCase(orderInfo.getOrderStatus());
    }
    public static boolean isStatusCanceledByStation(TBSenderOrderInfoItem.OrderBaseInfo orderInfo){
        return "-1".equalsIgnoreCase(orderInfo.getOrderStatus());
    }

    public static boolean isStatusRejectByStation(TBSenderOrderInfoItem.OrderBaseInfo orderInfo){
        return "25".equalsIgnoreCase(orderInfo.getOrderStatus());
    }

    public static boolean isStatusSigned(TBSenderOrderInfoItem.OrderBaseInfo orderInfo){
        return Status_Signed.equalsIgnoreCase(orderInfo.getOrderStatusDesc());
    }

    public static boolean isStatusRejected(TBSenderOrderInfoItem.OrderBaseInfo orderInfo){
        return Status_Rejected.equalsIgnoreCase(orderInfo.getOrderStatusDesc());
    }

    /**
     * Anything unmatched keeps the orderd default, including null and "" since equals on a literal
     * is false for both. For example, "20" gives accept_order, "100" gives signed and "99" gives
     * orderd.
     */
    public static RESERVATION_ORDER_STATUS getReservationOrderStatus(String status){
        RESERVATION_ORDER_STATUS order_status = RESERVATION_ORDER_STATUS.orderd;
        if("0".equals(status) || "10".equals(status) || "11".equals(status)){
            order_status = RESERVATION_ORDER_STATUS.orderd;
        }else if ("20".equals(status)){
            order_status = RESERVATION_ORDER_STATUS.accept_order;
        }else if ("-20".equals(status)){
            order_status = RESERVATION_ORDER_STATUS.refuse_order;
        }else if ("30".equals(status)){
            order_status = RESERVATION_ORDER_STATUS.transporting;
        }else if ("40".equals(status)){
            order_status = RESERVATION_ORDER_STATUS.sengding;
        }else if ("100".equals(status)){
            order_status = RESERVATION_ORDER_STATUS.signed;
        }else if ("-3".equals(status)){
            order_status = RESERVATION_ORDER_STATUS.canceled;
        }

        return order_status;
    }
}
