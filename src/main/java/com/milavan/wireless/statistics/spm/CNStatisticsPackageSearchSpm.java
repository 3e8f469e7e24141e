/*
 * Lists spm click ids for the parcel search page. Each is built as "a312p.7905996." plus an area
 * and an item number, so URL_CNMAILSEARCH_CANCEL evaluates to "a312p.7905996.1.1". The area marks
 * the page region: 1 the search bar controls, 2 search records, 3 platform order imports, 4
 * domestic and foreign parcels.
 */
package com.milavan.wireless.statistics.spm;

/**
 * 包裹搜索区域入口
 *
 */

public interface CNStatisticsPackageSearchSpm extends BaseCNStatisticsSpm{

    /**
     * The page id is a literal, while the click ids below rebuild the same "a312p.7905996" from
     * the base parts, so both must change together.
     */
    String Page_CNMailSearch_spm = "a312p.7905996";

    String URL_CNMAILSEARCH_CANCEL = SPM_URL_APP + SPM_URL_SEPARATOR + "7905996" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR
            + "1";//取消
    String URL_CNMAILSEARCH_COMPANY = SPM_URL_APP + SPM_URL_SEPARATOR + "7905996" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR
            + "2";//物流公司
    String URL_CNMAILSEARCH_SEARCH = SPM_URL_APP + SPM_URL_SEPARATOR + "7905996" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR
            + "3";//搜索按钮
    String URL_CNMAILSEARCH_LATELY_SEARCH = SPM_URL_APP + SPM_URL_SEPARATOR + "7905996" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR
            + "4";//最近搜索记录
    String URL_CNMAILSEARCH_SCANNING = SPM_URL_APP + SPM_URL_SEPARATOR + "7905996" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR
            + "5";//扫描
    String URL_CNMAILSEARCH_SEARCH_RECORD = SPM_URL_APP + SPM_URL_SEPARATOR + "7905996" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR
            + "1";//看过的搜索记录
    String URL_CNMAILSEARCH_MESSAGE = SPM_URL_APP + SPM_URL_SEPARATOR + "7905996" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR
            + "2";//已走包裹查消息
    /**
     * Area 3 starts at item 2 here; item 1 is URL_CNMAILSEARCH_CHECK_ALL, which is declared after
     * the platform entries.
     */
    String URL_CNMAILSEARCH_TAOBAO = SPM_URL_APP + SPM_URL_SEPARATOR + "7905996" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR
            + "2";//淘宝入库订单
    String URL_CNMAILSEARCH_JINGDONG = SPM_URL_APP + SPM_URL_SEPARATOR + "7905996" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR
            + "3";//京东入库订单
    String URL_CNMAILSEARCH_SUNING = SPM_URL_APP + SPM_URL_SEPARATOR + "7905996" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR
            + "4";//苏宁入库订单
    String URL_CNMAILSEARCH_WEIPINHUI = SPM_URL_APP + SPM_URL_SEPARATOR + "7905996" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR
            + "5";//唯品会入库订单
    /**
     * Item 1 of area 3 despite its place in the list, giving "a312p.7905996.3.1".
     */
    String URL_CNMAILSEARCH_CHECK_ALL = SPM_URL_APP + SPM_URL_SEPARATOR + "7905996" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR
            + "1";//查看全部历史订单
    String URL_CNMAILSEARCH_INLAND = SPM_URL_APP + SPM_URL_SEPARATOR + "7905996" + SPM_URL_SEPARATOR + "4" + SPM_URL_SEPARATOR
            + "1";//国内快件
    String URL_CNMAILSEARCH_FOREGIN = SPM_URL_APP + SPM_URL_SEPARATOR + "7905996" + SPM_URL_SEPARATOR + "4" + SPM_URL_SEPARATOR
            + "2";//国外快件

}
