/*
 * Describes a remote call with no business parameters that fetches user information. Besides the
 * API name and version 1.0 it carries only two authentication flags, which default to session
 * required and ECODE not required, and all four values are mutable fields with a getter and
 * setter.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop请求参数类-MtopCnwirelessCNUserServiceGetUserInfoRequest
 * API_NAME=mtop.cnwireless.CNUserService.getUserInfo<br>
 * VERSION=1.0<br>
 */
public class MtopCnwirelessCNUserServiceGetUserInfoRequest implements IMTOPDataObject {
    /**
     * API方法名
     */
    private String API_NAME = "mtop.cnwireless.CNUserService.getUserInfo";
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
     * 获取API名称
     */
    public String getAPI_NAME() {
        // No user id field exists here, so the object names no user itself; the flags below only
        // state which authentication the call asks for.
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
        // Stores the flag as given; setting it true adds an ECODE requirement on top of the
        // session requirement.
        this.NEED_ECODE = NEED_ECODE;
    }

    /**
     * 获取是否需要SESSION鉴权
     */
    public boolean isNEED_SESSION() {
        // True by default, so the object asks for a session unless setNEED_SESSION(false) is
        // called first.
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
