package com.milavan.wireless.postman.presentation.constant;

/**
 * Status numbers do not follow declaration order: 40 appears before 30 here. Cancel, close and
 * pick-up failure are all negative.
 */
public interface PostmanConstants {

    //订单状态 已取消 / 已关闭
    long POSTMAN_ORDER_STATUS_CANCEL = -1;
    long POSTMAN_ORDER_STATUS_CLOSE = -2;

    //订单状态 未接单
    long POSTMAN_ORDER_STATUS_CREATE = 0;

    //订单状态 已接单
    long POSTMAN_ORDER_STATUS_TAKE = 20;
    //订单状态 待生成单号(接单后)
    long POSTMAN_ORDER_STATUS_CREATE_MAIL_NUMBER = 40;

    //订单状态 待取件（取件后）
    long POSTMAN_ORDER_STATUS_PICK_UP = 30;

    // 支付标签
    String ONLINE_PAY = "online";
    String CASH_PAY = "cashier";

    //控制是否显示拉黑快递员按钮
    String SHOW_POSTMAN_PUT_IN_BLACK_LIST = "true";
    //服务提供方
    int CP_TYPE_STATION = 1;
    int CP_TYPE_CROWDSOURCE = 2;
    int CP_TYPE_EXPRESS = 3;

    //控制是否显示客服电话
    String POSTMAN_SHOW_CUSTOME_SERVICE_PHONE = "true";
    String CUSTOM_SERVICE_PHONE = "4000000000";

    //订单状态 取件失败
    long POSTMAN_ORDER_STATUS_PICK_UP_FAILED=-30;
}
