/*
 * Builds the home page's spm click ids by joining "a312p", the page number "7906039", an area and
 * an item with "." separators. Every part is a compile-time constant, so each id is a constant
 * string. Fields that end in the separator stop before the item; they are prefixes that a caller
 * completes with an index.
 */
package com.milavan.wireless.statistics.spm;

/*
 pageName                    pageId
 Page_CNHomePage             a312p.7906039
 页面入口:
 */

public interface CNStatisticsHomePageSpm extends BaseCNStatisticsSpm {

    /**
     * Yields "a312p.7906039.1." with no item, so a caller appends one; for example "1" gives
     * "a312p.7906039.1.1".
     */
    String URL_HOME_1_MAIN_FEATURE = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR;
    String URL_HOME_2_SEARCH = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR + "1";
    /**
     * The area segment is "3", not the "4" in the field name, so the value is "a312p.7906039.3.".
     */
    String URL_HOME_4_NEW_FEATURE = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR ;
    String URL_HOME_2_SCANNING = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR + "2";
    String URL_HOME_5_PACKAGE_MAP = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039" + SPM_URL_SEPARATOR + "5" + SPM_URL_SEPARATOR + "1";
    String URL_HOME_5_PACKAGE_INFO = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039" + SPM_URL_SEPARATOR + "5" + SPM_URL_SEPARATOR + "2";//信息
    String URL_HOME_ITEM_MENU = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039" + SPM_URL_SEPARATOR + "area" + SPM_URL_SEPARATOR;//首页item里的文本
    String URL_HOME_BANNER = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039" + SPM_URL_SEPARATOR + "36banner" + SPM_URL_SEPARATOR;

    /**
     * Same area names as in CNStatisticsMyPackage, but under page number 7906039, so the two sets
     * of list ids differ.
     */
    String URL_MYPACKAGE_UNRECEIVELIST = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039" + SPM_URL_SEPARATOR + "unreceivelist" + SPM_URL_SEPARATOR ;
    String URL_MYPACKAGE_RECEIVELIST = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039" + SPM_URL_SEPARATOR + "receivedlist" + SPM_URL_SEPARATOR ;

    String URL_HOME_MY_PACKAGE = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039" + SPM_URL_SEPARATOR + "order" +SPM_URL_SEPARATOR + "1";
    String URL_HOME_MY_NOTES = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039" + SPM_URL_SEPARATOR + "mynote" + SPM_URL_SEPARATOR + "1";

    String URL_HOME_SCAN = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039" + SPM_URL_SEPARATOR + "scan" + SPM_URL_SEPARATOR + "1";
    String URL_HOME_IMPORT_PACKAGE = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039" + SPM_URL_SEPARATOR + "import" + SPM_URL_SEPARATOR + "1";
    String URL_HOME_SEARCH = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039" + SPM_URL_SEPARATOR + "search" + SPM_URL_SEPARATOR + "1";

    String URL_HOME_NEW_PACKAGE_MAP = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039" + SPM_URL_SEPARATOR + "package" + SPM_URL_SEPARATOR + "1";
    String URL_HOME_STANDBY_PACKAGE = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039" + SPM_URL_SEPARATOR + "package" + SPM_URL_SEPARATOR + "2";

    /**
     * Holds the bare page id. The ids above repeat "7906039" as a literal, so a new page number
     * means editing each line.
     */
    String Page_CNHome_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "7906039";
}
