package com.milavan.wireless.mtop.reduce.token.request;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway token and when it expires (seconds since the epoch).
 */
public class MtopMilavanAppGatewayTokenGenerateCnResponseData implements Serializable, IMTOPDataObject {
    public String token;
    public long expirationTime;
}
