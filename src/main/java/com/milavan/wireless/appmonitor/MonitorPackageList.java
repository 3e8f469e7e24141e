/*
 * Holds the package-list module name and seven monitor point keys as compile-time string
 * constants. One key is for fetching the list. The other six cover CDSS data that is invalid,
 * queried from the database for packages or the package index, added, deleted or failed to add. A
 * changed value reaches other classes only after they are recompiled.
 */
package com.milavan.wireless.appmonitor;

public class MonitorPackageList {

    public static final String MONITORPOINT_get_package_list = "PackageListGetting";// 获取包裹列表
    public static final String MONITORPOINT_cdss_data_invalid = "CDSSDataInvalid";// CDSS数据无效
    public static final String MONITORPOINT_cdss_query_db_data = "CDSSPackageQueryDBData";// CDSS查询数据库包裹数据
    public static final String MONITORPOINT_cdss_data_add_data_error = "CDSSPackageDataAddError";// CDSS添加包裹error
    public static final String MONITORPOINT_cdss_data_add_count = "CDSSPackageDataAdd";// CDSS添加包裹count

    public static final String MONITORPOINT_cdss_data_delete_count = "CDSSPackageDataDelete";// CDSS删除包裹count

    public static final String MONITORPOINT_cdss_index_query_db_data = "CDSSPackageIndexQueryDBData";// CDSS查询包裹索引数据库数据

    /**
     * Monitor module.
     */
    public static final String MODULE = "PackageList";
}
