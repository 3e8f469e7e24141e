package com.milavan.cnloginsdk.customer.x.domain;

import java.util.List;

/**
 * The user's account as the account service gives it: the outside accounts bound to it.
 */
public class CnmAccountInfo {
    private List<CnAccountExternalBindInfo> externalBindInfo;

    public List<CnAccountExternalBindInfo> getExternalBindInfo() {
        return externalBindInfo;
    }
}
