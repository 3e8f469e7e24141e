/*
 * Holds an enum naming the statuses a reservation order can take.
 */
package com.milavan.commonlibrary.utils;

public class SenderOrderInfoUtil {

    public static enum  RESERVATION_ORDER_STATUS {
        orderd,
        accept_order,
        refuse_order,
        transporting,
        sengding,
        signed,
        canceled;
    }
}
