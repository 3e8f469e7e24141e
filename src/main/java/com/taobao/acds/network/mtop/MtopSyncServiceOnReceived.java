package com.taobao.acds.network.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway request that carries an upstream sync message (its text in param) when the push
 * channel is degraded; RPC messages go to the rpc API.
 */
public class MtopSyncServiceOnReceived implements IMTOPDataObject {
    private String API_NAME = "mtop.taobao.acds.onReceived";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    private String param = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
