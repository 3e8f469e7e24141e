/*
 * Holds a list of CookieAlive domain and validity pairs. The field has package access, and the
 * getter returns the stored list itself.
 */
package com.milavan.wireless.mtop.datamodel;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageListCookieAlive implements IMTOPDataObject {

    List<CookieAlive> cookieValidates;

    public List<CookieAlive> getCookieValidates() {
        return cookieValidates;
    }

    public void setCookieValidates(List<CookieAlive> cookieValidates) {
        this.cookieValidates = cookieValidates;
    }


}
