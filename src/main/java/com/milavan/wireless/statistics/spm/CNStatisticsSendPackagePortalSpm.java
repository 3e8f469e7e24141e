/*
 * Lists spm ids for the send-parcel portal page "a312p.7905998". Each click id adds an area and an
 * item, so URL_CNpostportal_record_spm is "a312p.7905998.1.1".
 */
package com.milavan.wireless.statistics.spm;

/*
 pageName                    pageId
 Page_CNpostportal            a312p.7905998
 页面入口:
 */

public interface CNStatisticsSendPackagePortalSpm extends BaseCNStatisticsSpm{
    /**
     * The page id is written out, while the click ids rebuild "7905998" from its parts, so both
     * need the same edit.
     */
    String Page_CNpostportal_spm = "a312p.7905998";
    String URL_CNpostportal_record_spm = SPM_URL_APP+SPM_URL_SEPARATOR + "7905998" + SPM_URL_SEPARATOR + "1" + SPM_URL_SEPARATOR+"1";

    /**
     * Area 2 holds items 1, 2, 4 and 5 here; areas 3, 4 and 5 below each have only item 1.
     */
    String URL_CNpostportal_online_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "7905998" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR+"1";
    String URL_CNPOSTPORTAL_GRAB_COUPON = SPM_URL_APP + SPM_URL_SEPARATOR + "7905998" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR+"2";
    String URL_CNPOSTPORTAL_flash_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "7905998" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR+"4";
    String URL_CNPOSTPORTAL_courier_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "7905998" + SPM_URL_SEPARATOR + "2" + SPM_URL_SEPARATOR+"5";

    String URL_CNpostportal_welfare_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "7905998" + SPM_URL_SEPARATOR + "3" + SPM_URL_SEPARATOR+"1";

    String URL_CNpostportal_aging_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "7905998" + SPM_URL_SEPARATOR + "4" + SPM_URL_SEPARATOR+"1";

    String URL_CNpostportal_price_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "7905998" + SPM_URL_SEPARATOR + "5" + SPM_URL_SEPARATOR+"1";


}
