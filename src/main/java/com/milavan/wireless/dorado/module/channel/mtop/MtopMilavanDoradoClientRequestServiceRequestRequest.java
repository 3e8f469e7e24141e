package com.milavan.wireless.dorado.module.channel.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop:mtop.milavan.dorado.client.requestservice.request
 * One sync-protocol message sent through the gateway, from this device (utdid).
 */
public class MtopMilavanDoradoClientRequestServiceRequestRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.dorado.client.requestservice.request";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    public String requestContent;
    public String utdid;
}
