/*
 * Collects spm ids for the pages a sender sees once an order is placed: order success, waiting for
 * pick-up, courier payment, the pending-order cancel dialog, the cancelled page, and cancel on the
 * order detail page. Click ids are "a312p." plus the page number, an area and an item, built from
 * the base constants. Page ids are written as literals.
 */
package com.milavan.wireless.statistics.spm;

/*
 pageName                        pageId
 Page_CNOrderSuccess            a312p.8026551
 * 点我发货-> 确认下单 -> 快递员接单 -> 用户看到的订单成功页面
 */

public interface CNStatisticsPostmanTakeOrderSpm extends BaseCNStatisticsSpm{


    /**
     * Spm id of the order success page. MilavanStatisticsPage.Page_CNOrderSuccess is its page
     * name; the same holds for Page_CNPostmanPay below.
     */
    String Page_CNOrderSuccess = "a312p.8026551";
    /**
     * Help is area 2 and cancel is area 1. The waiting pick-up page uses the same pairs, so its
     * ids differ only in the page number 8026557.
     */
    String URL_CNOrderSuccess_HELP = SPM_URL_APP + SPM_URL_SEPARATOR + "8026551" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR + "1";
    String URL_CNOrderSuccess_CANCEL_ORDER = SPM_URL_APP + SPM_URL_SEPARATOR + "8026551" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR + "1";
    /**
     * Area 3 holds four items: 1 online advice, 2 call service, 3 blacklist, 4 the cancel action
     * sheet.
     */
    String URL_CNOrderSuccess_call_service = SPM_URL_APP + SPM_URL_SEPARATOR + "8026551" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR + "2";  // 拨打客场
    String URL_CNOrderSuccess_put_in_blacklist = SPM_URL_APP + SPM_URL_SEPARATOR + "8026551" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR + "3";   // 加入黑名单
    String URL_CNOrderSuccess_advisory_online = SPM_URL_APP + SPM_URL_SEPARATOR + "8026551" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR + "1";   // 在线咨询
    String URL_CNOrderSuccess_recreate = SPM_URL_APP + SPM_URL_SEPARATOR + "8026551" + SPM_URL_SEPARATOR + "4" + SPM_URL_SEPARATOR + "1";
    String URL_CNOrderSuccess_cancel_actionsheet = SPM_URL_APP + SPM_URL_SEPARATOR + "8026551" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR + "4";    //等待快递中、已接单 取消1*


    String Page_CNWaitingPickUp = "a312p.8026557";
    /**
     * Uses the word area "location", giving "a312p.8026557.location.1".
     */
    String URL_CNWaitingPickUp_POSTMAN_LOCATE = SPM_URL_APP + SPM_URL_SEPARATOR + "8026557" + SPM_URL_SEPARATOR + "location" + SPM_URL_SEPARATOR + "1";  // 候鸟地图上，快递员定位按钮
    String URL_CNWaitingPickUp_HELP = SPM_URL_APP + SPM_URL_SEPARATOR + "8026557" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR + "1";
    String URL_CNWaitingPickUp_CANCEL_ORDER = SPM_URL_APP + SPM_URL_SEPARATOR + "8026557" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR + "1";

    String Page_CNPostmanPay = "a312p.8026563";
    String URL_CNPostmanPay_HELP = SPM_URL_APP + SPM_URL_SEPARATOR + "8026563" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR + "1";
    /**
     * Pay is area 3 item 1, while the pay options sit in area 4 as coupon 1, cash 2 and online 3.
     */
    String URL_CNPostmanPay_PAY = SPM_URL_APP + SPM_URL_SEPARATOR + "8026563" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR + "1";  // 支付按钮
    String URL_CNPostmanPay_PAY_CASH = SPM_URL_APP + SPM_URL_SEPARATOR + "8026563" + SPM_URL_SEPARATOR + "4" + SPM_URL_SEPARATOR + "2";
    String URL_CNPostmanPay_PAY_ONLINE = SPM_URL_APP + SPM_URL_SEPARATOR + "8026563" + SPM_URL_SEPARATOR + "4" + SPM_URL_SEPARATOR + "3";
    String URL_CNPostmanPay_COUPON = SPM_URL_APP + SPM_URL_SEPARATOR + "8026563" + SPM_URL_SEPARATOR + "4" + SPM_URL_SEPARATOR + "1";

    String Page_CNCancelPendingOrder = "a312p.8026553"; //等待下单过程中 弹出取消弹窗，在弹窗中点击取消
    /**
     * Cancel is item 1 of area 2 and confirm is item 1 of area 1. The cancelled page at 8026561
     * repeats this layout.
     */
    String URL_CNCancelPendingOrder_cancel = SPM_URL_APP + SPM_URL_SEPARATOR + "8026553" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR + "1";
    String URL_CNCancelPendingOrder_confirm = SPM_URL_APP + SPM_URL_SEPARATOR + "8026553" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR + "1";

    String Page_CNCancelOrder = "a312p.8026561";   //已取消页面
    String URL_CNCancelOrder_cancel = SPM_URL_APP + SPM_URL_SEPARATOR + "8026561" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR + "1";
    String URL_CNCancelOrder_confirm = SPM_URL_APP + SPM_URL_SEPARATOR + "8026561" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR + "1";


    /**
     * A page id only; no click ids are built on 8088802 in this interface.
     */
    String Page_CNgraporderdetailcancel = "a312p.8088802";  // 订单详情页 已接单、待收件时，点击取消

}
