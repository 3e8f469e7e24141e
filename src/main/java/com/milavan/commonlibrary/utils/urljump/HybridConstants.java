/*
 * Holds the address that react native links are opened under.
 */
package com.milavan.commonlibrary.utils.urljump;

/**
 * 和H5跳转相关的常量
 */

public class HybridConstants {
    public static final String RN_CONTAINER_URL="http://shop.example/rn_container";
}
