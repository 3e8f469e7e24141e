package com.milavan.wireless.statistics.spm;

/**
 * 派件包裹区域入口
 *
 */

public interface CNStatisticsPostmanOrderDetailSpm extends BaseCNStatisticsSpm{

    /**
     * Holds the spm id "a312p.7897772". MilavanStatisticsPage.Page_CNgraporderdetail holds the
     * page name instead, so check which one a call expects.
     */
    String Page_CNgraporderdetail = "a312p.7897772";
    String URL_CNgraporderdetail_ld = SPM_URL_APP + SPM_URL_SEPARATOR + "7897772" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR
            + "1";//联系方式
    String URL_CNgraporderdetail_price = SPM_URL_APP + SPM_URL_SEPARATOR + "7897772" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR
            + "2";//费用
    String URL_CNgraporderdetail_notify_receiver = SPM_URL_APP + SPM_URL_SEPARATOR + "7897772" + SPM_URL_SEPARATOR + "5" + SPM_URL_SEPARATOR
            + "1";//通知收件人
    String URL_CNgraporderdetail_share_coupon = SPM_URL_APP + SPM_URL_SEPARATOR + "7897772" + SPM_URL_SEPARATOR + "4" + SPM_URL_SEPARATOR
            + "1";//分享获取优惠券
    /**
     * The evaluate button is area 1 and its submit is area 2, both at index 1.
     */
    String URL_CNgraporderdetail_evaluate = SPM_URL_APP + SPM_URL_SEPARATOR + "7897772" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR
            + "1";//评价按钮
    String URL_CNgraporderdetail_evaluate_submit = SPM_URL_APP + SPM_URL_SEPARATOR + "7897772" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR
            + "1";//评价发送

}
