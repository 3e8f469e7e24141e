/*
 * Response holding the unpicked package count as a string, with a getter and a setter; no numeric
 * parsing happens here.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 未取包裹数量
 */
public class UnPickedPackageCountDTO implements IMTOPDataObject{

    private String unPickedPackageCount;

    public String getUnPickedPackageCount() {
        return unPickedPackageCount;
    }

    public void setUnPickedPackageCount(String unPickedPackageCount) {
        this.unPickedPackageCount = unPickedPackageCount;
    }
}
