/*
 * Holds the parameters of a remote call that asks whether a postman entry should be shown for a
 * position. The position is given as latitude and longitude strings, together with a flag saying
 * whether it is valid. By default the object asks for neither a session nor ECODE, as only one
 * other sibling class does. The API name and version 1.0 are preset, and all fields can be changed
 * through setters.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop请求参数类-MtopCnwirelessIsShowPostmanEntryRequest
 * API_NAME=mtop.cnwireless.showpostmanentryservice.isshowpostmanentry<br>
 * VERSION=1.0<br>
 */
public class MtopCnwirelessIsShowPostmanEntryRequest implements IMTOPDataObject {
    /**
     * API方法名
     */
    private String API_NAME = "mtop.cnwireless.showpostmanentryservice.isshowpostmanentry";
    /**
     * API方法版本号
     */
    private String VERSION = "1.0";
    /**
     * true：需要ECODE鉴权，false：不需要ECODE鉴权
      */
    private boolean NEED_ECODE = false;
    /**
     * true：需要SESSION鉴权，false：不需要SESSION鉴权
     */
    private boolean NEED_SESSION = false;


    /**
     * 位置是否有效
     */
    private boolean validPosition = false;

    /**
     * Kept as a string, so the caller chooses the number format; nothing here parses the value or
     * checks its range.
     */
    private String latitude = null;

    /**
     * Handled like latitude; the two are set separately and nothing here requires both.
     */
    private String longitude = null;

    /**
     * 获取API名称
     */
    public String getAPI_NAME() {
        return this.API_NAME;
    }
    /**
     * 设置API名称
     */
    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    /**
     * 获取API版本
     */
    public String getVERSION() {
        return this.VERSION;
    }

    /**
     * 设置API版本
     */
    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * 获取是否需要ECODE鉴权
     */
    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }
    
    /**
     * 设置是否需要ECODE鉴权
     * @param NEED_ECODE ：true(需要), false(不需要)
     */
    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    /**
     * 获取是否需要SESSION鉴权
     */
    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    } 
    /**
     * 设置是否需要SESSION鉴权
     * @param NEED_SESSION ：true(需要), false(不需要)
     */
    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * 获取参数-位置是否有效
     */
    public boolean isValidPosition() {
        // Reads the flag, which is false by default and is not updated when coordinates are set.
        return this.validPosition;
    }

    /**
     * 设置参数-位置是否有效
     */ 
    public void setValidPosition(boolean validPosition) {
        // Stored independently of the coordinates: setLatitude("30.2") and setLongitude("120.1")
        // leave this false until setValidPosition(true) is called.
        this.validPosition = validPosition;
    }

    /**
     * 获取参数-latitude
     */
    public String getLatitude() {
        return this.latitude;
    }

    /**
     * 设置参数-latitude
     */ 
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * 获取参数-longitude
     */
    public String getLongitude() {
        return this.longitude;
    }

    /**
     * 设置参数-longitude
     */ 
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
