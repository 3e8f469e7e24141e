/*
 * Names the keys used to read fields out of push message data, one string per field.
 */
package com.milavan.wireless.constants;

public class AgooPushDataConstants {

    /**
     * Each value equals the constant name without its Key suffix, so a field is looked up by its
     * literal name.
     */
    public static final String mailNoKey = "mailNo";
    public static final String tpCodeKey = "tpCode";
    public static final String orderCodeKey = "orderCode";
    public static final String tpNameKey = "tpName";
    public static final String bizTypeKey = "bizType";
    public static final String stationIdKey = "stationId";
    public static final String proxyOrderCodeKey = "proxyOrderCode";
    public static final String clientNameKey = "clientName";
    public static final String intrustNameKey = "intrustName";
    public static final String msgIdKey = "msgId";
}
