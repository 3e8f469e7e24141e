package com.taobao.cainiao.logistic.ui.view.amap.entity;

import java.io.Serializable;

/**
 * The data of the station map group (GUOGUO_LD_GROUP_SHELF_MAP): the page that draws the station
 * map, and which map shows it ("MAP_GAODE" for the native map, else the page).
 */
public class MapStationTemplateEntity implements Serializable {
    public String mapUrl;
    public String showMapMode;
}
