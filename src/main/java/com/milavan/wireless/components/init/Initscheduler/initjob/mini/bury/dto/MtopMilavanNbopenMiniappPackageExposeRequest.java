/*
 * Holds the request for the API named in API_NAME. The upper-case fields describe the call itself:
 * name, version "1.0", and the ecode and session flags, both true by default. appId, source, page
 * and mailNos carry its parameters. Every field has a plain getter and setter.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.dto;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappPackageExposeRequest implements IMTOPDataObject {
    /**
     * 接口名称
     */
    private String API_NAME = "mtop.milavan.nbopen.miniapp.package.expose";
    /**
     * 版本号
     */
    private String VERSION = "1.0";
    /**
     * 是否需要ecode
     */
    private boolean NEED_ECODE = true;
    /**
     * 是否需要session
     */
    private boolean NEED_SESSION = true;
    //参数

    private String appId = null;
    /**
     * source, page and mailNos start as null, like appId, and stay null until their setters are
     * called; nothing in this class checks that they are set before the request is sent.
     */
    private String source = null;
    private String page = null;
    private String mailNos = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    /**
     * The setters for the call fields replace the defaults without any check, so a null or empty
     * name or version is stored as given.
     */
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

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getMailNos() {
        return mailNos;
    }

    public void setMailNos(String mailNos) {
        this.mailNos = mailNos;
    }
}
