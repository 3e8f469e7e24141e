/*
 * Lists spm click ids for the parcel detail page. Each is "a312p.7909455." followed by an area and
 * an item, so URL_LOGISTIC_DETAIL_PACKAGE_MAP is "a312p.7909455.3.2".
 */
package com.milavan.wireless.statistics.spm;

/**
 * 包裹详情区域入口
 *
 */

public interface CNStatisticsLogisticsDetailSpm extends BaseCNStatisticsSpm{
    //包裹详情区域入口

    String Page_CNMailDetail_spm = "a312p.7909455";

    String URL_LOGISTIC_DETAIL_PACKAGE_MAP = SPM_URL_APP + SPM_URL_SEPARATOR + "7909455" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR
            + "2";//地图
    String URL_MailDetail_MESSAGE_TO_COURIER = SPM_URL_APP + SPM_URL_SEPARATOR + "7909455" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR
            + "5";//留言
    /**
     * Evaluates to "a312p.7909455.4.1", the same string as URL_CNMAILDETAIL_EVALUATEPERSON below,
     * so clicks logged through either constant are counted together.
     */
    String URL_CNMAILDETAIL_EVALUATION = SPM_URL_APP + SPM_URL_SEPARATOR + "7909455" + SPM_URL_SEPARATOR + "4" + SPM_URL_SEPARATOR
            + "1";//评价
    String URL_CNMAILDETAIL_GOODSPIC = SPM_URL_APP + SPM_URL_SEPARATOR + "7909455" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR
            + "1";//物流明细
    String URL_CNMAILDETAIL_COMPLAINT = SPM_URL_APP + SPM_URL_SEPARATOR + "7909455" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR
            + "1";//投诉
    String URL_CNMAILDETAIL_GET_HELP = SPM_URL_APP + SPM_URL_SEPARATOR + "7909455" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR
            + "4";//gethelp
    String URL_CNMAILDETAIL_GET_CODE = SPM_URL_APP + SPM_URL_SEPARATOR + "7909455" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR
            + "3";//提取码
    /**
     * Area 3 items run from 1 to 5 across this field and the ones above: 1 here, 2 map, 3 code, 4
     * help, 5 message.
     */
    String URL_CNMAILDETAIL_COURIER = SPM_URL_APP + SPM_URL_SEPARATOR + "7909455" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR
            + "1" ;//联系站点
    String URL_CNMAILDETAIL_EVALUATEPERSON = SPM_URL_APP + SPM_URL_SEPARATOR + "7909455" + SPM_URL_SEPARATOR + "4" + SPM_URL_SEPARATOR
            + "1";//快递员评价


    /**
     * Item 2 of area 4, beside the shared 4.1 evaluation id.
     */
    String URL_CNMAILDETAIL_EVALUATESTATION = SPM_URL_APP + SPM_URL_SEPARATOR + "7909455" + SPM_URL_SEPARATOR + "4" + SPM_URL_SEPARATOR
            + "2";//站点评价

}
