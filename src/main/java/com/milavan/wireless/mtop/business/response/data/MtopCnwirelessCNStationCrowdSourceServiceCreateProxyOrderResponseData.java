/*
 * Keeps proxyOrderCode private behind getProxyOrderCode and setProxyOrderCode, which return and
 * replace the String directly with no checks, so the value may be null.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderResponseData implements IMTOPDataObject{
    private String proxyOrderCode;

    public String getProxyOrderCode() {
        return proxyOrderCode;
    }

    public void setProxyOrderCode(String proxyOrderCode) {
        this.proxyOrderCode = proxyOrderCode;
    }
}
