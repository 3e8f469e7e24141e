/*
 * Describes a remote call with no business parameters that queries the map road for unsigned
 * packages. The object carries the API name, version and two authentication flags, with a session
 * required and ECODE not. Its preset version is 3.3, the only sibling request class not at 1.0.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop请求参数类-MtopCnwirelessPackageServiceQueryUnSignedPackageMapRoadRequest
 * API_NAME=mtop.cnwireless.PackageService.queryUnSignedPackageMapRoad<br>
 * VERSION=3.3<br>
 */
public class MtopCnwirelessPackageServiceQueryUnSignedPackageMapRoadRequest implements IMTOPDataObject {
    /**
     * API方法名
     */
    private String API_NAME = "mtop.cnwireless.PackageService.queryUnSignedPackageMapRoad";
    /**
     * API方法版本号
     */
    private String VERSION = "3.3";
    /**
     * true：需要ECODE鉴权，false：不需要ECODE鉴权
      */
    private boolean NEED_ECODE = false;
    /**
     * true：需要SESSION鉴权，false：不需要SESSION鉴权
     */
    private boolean NEED_SESSION = true;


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
        // Returns "3.3" unless setVERSION changed it; setting it to "1.0" makes this object report
        // a different API version.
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
        // Stores the flag as given; ECODE starts false here.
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

}
