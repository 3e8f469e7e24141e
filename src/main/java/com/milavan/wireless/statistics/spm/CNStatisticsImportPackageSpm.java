/*
 * Spm ids for the import-package page; the item id "a312p.8026385.area." ends in a separator that
 * awaits an index.
 */
package com.milavan.wireless.statistics.spm;

public interface CNStatisticsImportPackageSpm extends BaseCNStatisticsSpm {
    String Page_IMPORT_PACKAGE_spm = SPM_URL_APP + SPM_URL_SEPARATOR + "8026385";
    String URL_IMPORT_PACHAGE_ITEM = Page_IMPORT_PACKAGE_spm + SPM_URL_SEPARATOR + "area" + SPM_URL_SEPARATOR ;   //首页的模块
}
