/*
 * Gives integer step indexes 0 to 3 for the pages of the entrusted pickup flow, in page order.
 */
package com.milavan.wireless.constants;

/**
 * 描述：代取状态
 */
public class EntrustOrderStep {

    public static final int STEP_FILL_INFO = 0;                 //第一页填写信息页面

    public static final int STEP_ORDER_DETAIL = 1;              //第二页订单详情页面

    public static final int STEP_CROWDSOURCE_EVALUATE = 2;      //第三页评价页面

    public static final int STEP_COMPLETE_ORDER = 3;            //第四页完成订单页面
}
