/*
 * Holds the main-page module name and five monitor point keys as compile-time string constants;
 * because they are constants, a changed value reaches other classes only when those classes are
 * recompiled.
 */
package com.milavan.wireless.appmonitor;

//首页监控点

public class MonitorHome {
    public static final String MONITORPOINT_nearby_station_location = "LocalStationLocating";// 本地站点定位
    public static final String MONITORPOINT_nearby_station_list = "LocalStationListGetting";// 本地服务点列表
    public static final String MONITORPOINT_query_package = "RecentPackageListGetting";// 最近包裹列表
    public static final String MONITORPOINT_query_banner = "BannerGetting";// Banner数据
    public static final String MONITORPOINT_query_active_icon = "ActiveIconGetting";// 首页Icon获取

    /**
     * Monitor module.
     */
    public static final String MODULE = "MainPage";
}
