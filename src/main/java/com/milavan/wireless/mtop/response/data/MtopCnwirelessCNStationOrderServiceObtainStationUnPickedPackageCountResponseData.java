/*
 * Response payload exposing an unpicked-package count object through a getter and setter,
 * alongside a private string success field.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.UnPickedPackageCountDTO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationOrderServiceObtainStationUnPickedPackageCountResponseData implements IMTOPDataObject {
    private UnPickedPackageCountDTO data;
    private String success;

    /**
     * Returns null until setData has stored a value.
     */
    public UnPickedPackageCountDTO getData() {
        return data;
    }

    public void setData(UnPickedPackageCountDTO data) {
        this.data = data;
    }

}
