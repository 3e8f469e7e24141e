package com.milavan.wireless.mtop.reduce.token.request;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the gateway for a new token for the logged-in user; it carries no parameters.
 */
public class MtopMilavanAppGatewayTokenGenerateCnRequest implements Serializable, IMTOPDataObject {
    private String API_NAME = "mtop.milavan.app.gateway.token.generate.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
}
