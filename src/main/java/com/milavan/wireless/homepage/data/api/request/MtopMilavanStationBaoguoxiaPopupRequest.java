/*
 * Request data object for the station service popup call. Unlike the sibling request objects,
 * every field here is private and reached through getters and setters. This includes the API name,
 * the version and the encoding and session flags, which can therefore be changed per instance.
 * Longitude and latitude start at 0.0 and keep zero until setLng and setLat are called.
 */
package com.milavan.wireless.homepage.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Description: 驿站服务弹窗
 */
public class MtopMilavanStationBaoguoxiaPopupRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.station.baoguoxia.popup";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private double lng = 0.0d;//地址经度
    private double lat = 0.0d;// 地址纬度

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
