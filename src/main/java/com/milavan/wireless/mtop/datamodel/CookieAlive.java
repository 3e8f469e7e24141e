/*
 * Pairs a domain with whether its cookie is valid. The flag is a boxed Boolean, so
 * getIsCookieValidate can return null as well as true or false.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CookieAlive implements IMTOPDataObject {

    private String domain;
    private Boolean isCookieValidate;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public Boolean getIsCookieValidate() {
        return isCookieValidate;
    }

    public void setIsCookieValidate(Boolean isCookieValidate) {
        this.isCookieValidate = isCookieValidate;
    }

}
