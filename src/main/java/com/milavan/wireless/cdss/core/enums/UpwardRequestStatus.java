/*
 * Integer codes for an upward request's lifecycle, plus a range check on them.
 */
package com.milavan.wireless.cdss.core.enums;

public class UpwardRequestStatus {
    /**
     * 等待被发送
     */
    public static final int WAITING = 1;
    /**
     * 发送中
     */
    public static final int SENDING = 2;
    /**
     * 成功
     */
    public static final int SUCCESS = 3;
    /**
     * 失败
     */
    public static final int FAILED = 4;

    public static boolean isValidStatus(int status){
        // Relies on the four codes running contiguously from 1 to 4, so 0 or 5 returns false.
        return status >= WAITING && status <= FAILED;
    }
}
