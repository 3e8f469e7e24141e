/*
 * Joins eight spm interfaces and the base by extension, so a class implementing CNStatisticsSpm
 * reaches their constants by simple name. It also adds page ids for screens that have no interface
 * of their own.
 */
package com.milavan.wireless.statistics.spm;

public interface CNStatisticsSpm extends BaseCNStatisticsSpm,
        CNStatisticsHomePageSpm, CNStatisticsImportPackageSpm, CNStatisticsLogisticsDetailSpm,
        CNStatisticsPackageSearchSpm,CNStatisticsPostmanOrderDetailSpm, CNStatisticsPostmanOrderFormSpm,
        CNStatisticsPostmanTakeOrderSpm, CNStatisticsSendPackagePortalSpm{

    String KEY_SEND_ORDER_NO_SERVICE = "a312p.7897764"; // 不可发件页面埋点

    /**
     * CNStatisticsMyPackage is not extended here, so this field redeclares that page id with the
     * same value.
     */
    String Page_CNmypackage_spm = "a312p.7909700";
    String PAGE_JDPACKAGE = "a312p.7897777";
    String Page_CNhistorytbpackage = "a312p.7897776";
    String PAGE_TBPACKAGE = "a312p.7897775";
    String Page_CNsendrecord = "a312p.7897774";
    String PAGE_INTER = "a312p.7897778";
    String PAGE_INNER = "a312p.7897779";
    String Page_CNqueryrecord_spm = "a312p.7906153";
    String Page_CNmynotes_spm = "a312p.7905991";
    String Page_CNAllcp_spm = "a312p.7947781";
    String Page_CNreserveorder_spm = "a312p.7897763";
    String Page_CNgrapordercoupon_spm = "a312p.7897773";
    String Page_CNDiscovery_spm = "a312p.7905988";
    String Page_CNgraporderlocation_spm = "a312p.7897766";
    String Page_CNStationDetail_spm = "a312p.7905995";
    String Page_CNStationsendDetails_spm = "a312p.7909457";
    String Page_CNWVwebview_spm = "a312p.7945556";
    String Page_CNscanning_spm = "a312p.7945614";
    String Page_CNPersonalCenter_spm = "a312p.7909454";

    /**
     * Redeclaring hides the field of the same name in CNStatisticsImportPackageSpm. Both hold
     * "a312p.8026385" but are separate, so a change to one misses the other.
     */
    String Page_IMPORT_PACKAGE_spm = "a312p.8026385";
    /**
     * Written out in full; equals the import-package page id plus ".1.1".
     */
    String URL_IMPORT_PACKAGE_1_BIND_PHONE = "a312p.8026385.1.1";
    String URL_HOME_PACKAGE_MAP = "a312p.7989311";
    String URL_LOGISTICS_MAP_PAGE = "a312p.7990829";

}
