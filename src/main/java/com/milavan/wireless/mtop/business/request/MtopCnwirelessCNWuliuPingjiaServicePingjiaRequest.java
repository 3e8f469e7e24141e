/*
 * Holds the parameters of a remote call that submits a rating for an order: free-text feedback,
 * labels, a numeric source, the order code and a numeric score. The API name, version 1.0 and the
 * authentication flags (session required, ECODE not) are preset defaults that setters may
 * overwrite. Every business field is a plain field with no validation, so whatever the caller
 * stores is exactly what the getters hand back.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop请求参数类-MtopCnwirelessCNWuliuPingjiaServicePingjiaRequest
 * API_NAME=mtop.cnwireless.CNWuliuPingjiaService.pingjia<br>
 * VERSION=1.0<br>
 */
public class MtopCnwirelessCNWuliuPingjiaServicePingjiaRequest implements IMTOPDataObject {
    /**
     * API方法名
     */
    private String API_NAME = "mtop.cnwireless.CNWuliuPingjiaService.pingjia";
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
     * Null until set; there is no length limit or emptiness check here.
     */
    private String feedback = null;

    /**
     * A single string, so several labels must already be joined by the caller; this class fixes no
     * format for them.
     */
    private String lables = null;

    /**
     * A primitive long defaulting to 0, so an unset source reads the same as source 0.
     */
    private long source = 0L;

    private String orderCode = null;

    /**
     * Also a primitive long defaulting to 0; no range is enforced, so setScore(7) or setScore(-1)
     * is stored and returned unchanged.
     */
    private long score = 0L;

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
     * 获取参数-feedback
     */
    public String getFeedback() {
        return this.feedback;
    }

    /**
     * 设置参数-feedback
     */ 
    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    /**
     * 获取参数-lables
     */
    public String getLables() {
        return this.lables;
    }

    /**
     * 设置参数-lables
     */ 
    public void setLables(String lables) {
        this.lables = lables;
    }

    /**
     * 获取参数-source
     */
    public long getSource() {
        return this.source;
    }

    /**
     * 设置参数-source
     */ 
    public void setSource(long source) {
        this.source = source;
    }

    /**
     * 获取参数-orderCode
     */
    public String getOrderCode() {
        return this.orderCode;
    }

    /**
     * 设置参数-orderCode
     */ 
    public void setOrderCode(String orderCode) {
        // Stores the reference unchanged, null included, which leaves the object without an order
        // code unless the caller sets one.
        this.orderCode = orderCode;
    }

    /**
     * 获取参数-score
     */
    public long getScore() {
        return this.score;
    }

    /**
     * 设置参数-score
     */ 
    public void setScore(long score) {
        this.score = score;
    }
}
