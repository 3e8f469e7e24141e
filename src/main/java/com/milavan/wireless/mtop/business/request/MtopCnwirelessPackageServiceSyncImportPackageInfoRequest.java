/*
 * Holds the parameters of a remote call that syncs import package information from a platform
 * chosen by a domain string. The API name, version 1.0 and authentication flags (session required,
 * ECODE not) are preset. Each value, the domain included, is a mutable field with a getter and
 * setter.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop请求参数类-MtopCnwirelessPackageServiceSyncImportPackageInfoRequest
 * API_NAME=mtop.cnwireless.PackageService.syncImportPackageInfo<br>
 * VERSION=1.0<br>
 */
public class MtopCnwirelessPackageServiceSyncImportPackageInfoRequest implements IMTOPDataObject {
    /**
     * API方法名
     */
    private String API_NAME = "mtop.cnwireless.PackageService.syncImportPackageInfo";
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
    private boolean NEED_SESSION = true;


    /**
     * 平台域名
     */
    private String domain = null;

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
        // True by default, so the sync object asks for a session.
        return this.NEED_SESSION;
    } 
    /**
     * 设置是否需要SESSION鉴权
     * @param NEED_SESSION ：true(需要), false(不需要)
     */
    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /***
     * 获取参数domain
     **/
    public String getDomain(){
        // Null until setDomain is called; the class has no fallback domain.
        return this.domain;
    }
    /***
     * 设置参数domain
     **/
    public void setDomain(String domain){
        // Stored unchanged; no check is made that the value is a non-empty domain.
        this.domain = domain;
    }
}
