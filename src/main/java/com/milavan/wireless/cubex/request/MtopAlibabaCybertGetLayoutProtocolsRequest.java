package com.milavan.wireless.cubex.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Fetches the layout protocols of a CubeX scene.
 * Mtop:mtop.alibaba.cybert.getLayoutProtocols
 */
public class MtopAlibabaCybertGetLayoutProtocolsRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.alibaba.cybert.getLayoutProtocols";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    private String sceneName = null;
    private String isGray = null;
    private String params = null;

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getIsGray() {
        return isGray;
    }

    public void setIsGray(String isGray) {
        this.isGray = isGray;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
