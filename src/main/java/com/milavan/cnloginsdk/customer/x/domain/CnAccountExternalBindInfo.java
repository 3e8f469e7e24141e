package com.milavan.cnloginsdk.customer.x.domain;

/**
 * One outside account bound to the user's account, by its type (e.g. "OAUTH_KW").
 */
public class CnAccountExternalBindInfo {
    private String externalType;

    public String getExternalType() {
        return externalType;
    }
}
