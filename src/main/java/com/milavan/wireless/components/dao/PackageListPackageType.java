/*
 * Defines bit flags for where a package came from, so one int can hold several flags joined with
 * OR, and gives one test per flag.
 */
package com.milavan.wireless.components.dao;

/**
 * 包裹来源
 */
public class PackageListPackageType {
    /**
     * Each flag is a distinct power of two, so the tests below never overlap.
     */
    public static final int PACKAGE_FROM_BUY = 0x1;
    public static final int PACKAGE_FROM_RECEIVER = 0x2;
    public static final int PACKAGE_FROM_SEND = 0x4;
    public static final int PACKAGE_FROM_SEARCH = 0x8;

    public static boolean isFromBuy(int type) {
        return (type & PACKAGE_FROM_BUY) == PACKAGE_FROM_BUY;
    }

    public static boolean isFromReceiver(int type) {
        return (type & PACKAGE_FROM_RECEIVER) == PACKAGE_FROM_RECEIVER;
    }

    /**
     * True when the receiver bit is set and the buy bit is not: 0x2 gives true, 0x3 gives false
     * and 0x6 gives true.
     */
    public static boolean isFromReceiverOnly(int type) {
        return isFromReceiver(type) && !isFromBuy(type);
    }

    public static boolean isFromSend(int type) {
        return (type & PACKAGE_FROM_SEND) == PACKAGE_FROM_SEND;
    }

    public static boolean isFromSearch(int type) {
        return (type & PACKAGE_FROM_SEARCH) == PACKAGE_FROM_SEARCH;
    }
}
