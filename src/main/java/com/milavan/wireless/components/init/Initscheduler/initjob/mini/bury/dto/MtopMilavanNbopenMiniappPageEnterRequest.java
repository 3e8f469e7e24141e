package com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.dto;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for the page enter call: the user enter request's header fields, with appId, source,
 * page and version as parameters, each null until set.
 */
public class MtopMilavanNbopenMiniappPageEnterRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.nbopen.miniapp.page.enter";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    private String appId = null;
    private String source = null;
    private String page = null;
    private String version = null;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
