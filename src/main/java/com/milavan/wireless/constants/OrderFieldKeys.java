/*
 * camelCase strings, one per order attribute such as orderCode, stationId or bizType. MAIL_NO_KEY
 * holds "mailNo", the same string as OssUploadConstants.MAIL_NO_KEY and MAIL_NO.
 */
package com.milavan.wireless.constants;

public class OrderFieldKeys {
    public static final String PROXY_ORDER_CODE = "proxyOrderCode";
    public static final String CLIENT_NAME = "clientName";
    public static final String INTRUST_NAME = "intrustName";
    public static final String MSG_ID = "msgId";
    public static final String MAIL_NO_KEY = "mailNo";
    public static final String TP_CODE = "tpCode";
    /**
     * 订单号
     */
    public static final String ORDER_CODE = "orderCode";

    public static final String TP_NAME = "tpName";
    /**
     * 业务类型
     */
    public static final String BIZ_TYPE = "bizType";
    public static final String STATION_ID = "stationId";
}
