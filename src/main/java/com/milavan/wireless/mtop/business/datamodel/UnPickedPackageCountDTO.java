/*
 * Carries the unpicked package count as a string, exactly as received; nothing here parses or
 * checks it, so callers must handle null or non-numeric text.
 */
package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UnPickedPackageCountDTO implements IMTOPDataObject {

    private String unPickedPackageCount;

    public String getUnPickedPackageCount() {
        return unPickedPackageCount;
    }

    public void setUnPickedPackageCount(String unPickedPackageCount) {
        this.unPickedPackageCount = unPickedPackageCount;
    }
}
