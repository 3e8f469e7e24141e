/*
 * Spm ids for the my-package page "a312p.7909700". Both list ids end in "." so a caller appends
 * the item, and they differ from CNStatisticsHomePageSpm's same-named fields only by page number.
 */
package com.milavan.wireless.statistics.spm;

/*
pageName                    pageId
Page_CNmypackage            a312p.7909700
页面入口:
*/

public interface CNStatisticsMyPackage extends BaseCNStatisticsSpm{

    String Page_CNmypackage_spm = "a312p.7909700";
    String URL_MYPACKAGE_UNRECEIVELIST = SPM_URL_APP + SPM_URL_SEPARATOR + "7909700" + SPM_URL_SEPARATOR + "unreceivelist" + SPM_URL_SEPARATOR ;
    String URL_MYPACKAGE_RECEIVELIST = SPM_URL_APP + SPM_URL_SEPARATOR + "7909700" + SPM_URL_SEPARATOR + "receivedlist" + SPM_URL_SEPARATOR ;
}
