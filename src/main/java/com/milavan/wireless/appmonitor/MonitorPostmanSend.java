/*
 * Holds the send-mail module name and six monitor point keys as string constants, covering
 * locating, the service list, unfinished orders, send history, the grab-order voice prompt and a
 * wait-pay case with no price.
 */
package com.milavan.wireless.appmonitor;

//邮递员寄件

public class MonitorPostmanSend {
    public static final String MONITORPOINT_location = "MakeOrderLocating";// 定位
    public static final String MONITORPOINT_query_server_list = "ServiceListGetting";// 寄件服务列表
    public static final String MONITORPOINT_query_unfinish_order = "UnfinishedOrderGetting";// 查询未完成的订单
    public static final String MONITORPOINT_query_send_history = "SendMailHistoryGetting";// 查询寄件历史
    public static final String MONITORPOINT_graporder_voice = "grapOrderVoice";//抢单提醒播放

    public static final String MONITORPOINT_waitPay_no_price = "WaitpayNoPrice";// 等待支付无价格
    /**
     * Monitor module.
     */
    public static final String MODULE = "SendMail";
}
