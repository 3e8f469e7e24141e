/*
 * Holds a module name and two monitor point keys as compile-time string constants, with no logic
 * or state.
 */
package com.milavan.wireless.appmonitor;

public class MonitorAlipay {
    public static final String MONITORPOINT_appkey_empty = "aplipay_appkey_empty";// 支付宝授权appkey为空
    public static final String MONITORPOINT_pay_result = "alipay_pay_result";// 支付宝支付结果
    /**
     * Monitor module.
     */
    public static final String MODULE = "Page_Postman_Alipay";
}
