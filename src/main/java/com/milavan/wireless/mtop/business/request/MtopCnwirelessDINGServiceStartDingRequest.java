/*
 * Holds the parameters of a remote call that starts a ding for a shipment identified by a mail
 * number and a cpCode, together with a name, a feature string and a mobile number. The API name,
 * version 1.0, session required and ECODE not required are preset and can be changed. All five
 * business fields are strings that default to null and are stored unchanged by their setters, so
 * the class itself requires none of them.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop请求参数类-MtopCnwirelessDINGServiceStartDingRequest
 * API_NAME=mtop.cnwireless.DINGService.startDing<br>
 * VERSION=1.0<br>
 */
public class MtopCnwirelessDINGServiceStartDingRequest implements IMTOPDataObject {
    /**
     * API方法名
     */
    private String API_NAME = "mtop.cnwireless.DINGService.startDing";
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
     * Null until setMailNo is called; no format or length check is made.
     */
    private String mailNo = null;

    private String name = null;

    /**
     * An opaque string as far as this class is concerned; it is neither parsed nor checked.
     */
    private String feature = null;

    /**
     * Set independently of mailNo; nothing here requires the two to be supplied together.
     */
    private String cpCode = null;

    /**
     * Stored as given, with no check that it is a phone number or non-empty.
     */
    private String mobile = null;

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
     * 获取参数-mailNo
     */
    public String getMailNo() {
        return this.mailNo;
    }

    /**
     * 设置参数-mailNo
     */ 
    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    /**
     * 获取参数-name
     */
    public String getName() {
        // Returns the stored reference, which is null by default.
        return this.name;
    }

    /**
     * 设置参数-name
     */ 
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取参数-feature
     */
    public String getFeature() {
        return this.feature;
    }

    /**
     * 设置参数-feature
     */ 
    public void setFeature(String feature) {
        this.feature = feature;
    }

    /**
     * 获取参数-cpCode
     */
    public String getCpCode() {
        return this.cpCode;
    }

    /**
     * 设置参数-cpCode
     */ 
    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    /**
     * 获取参数-mobile
     */
    public String getMobile() {
        return this.mobile;
    }

    /**
     * 设置参数-mobile
     */ 
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
