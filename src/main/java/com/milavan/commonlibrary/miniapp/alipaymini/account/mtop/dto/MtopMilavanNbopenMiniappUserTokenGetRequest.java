package com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto;

import java.io.Serializable;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappUserTokenGetRequest implements Serializable, IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbopen.miniapp.user.token.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String appId = null;
    private String resourceIds = null;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getResourceIds() {
        return resourceIds;
    }

    public void setResourceIds(String resourceIds) {
        this.resourceIds = resourceIds;
    }
}
