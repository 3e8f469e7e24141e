/*
 * Keeps data, an UnPickedPackageCountDTO, private behind getData and setData, which hand back and
 * store the reference as is. A private String success sits beside it.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.UnPickedPackageCountDTO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationOrderServiceObtainStationUnPickedPackageCountResponseData implements IMTOPDataObject{
    private String success;
    private UnPickedPackageCountDTO data;

    public UnPickedPackageCountDTO getData() {
        return data;
    }

    public void setData(UnPickedPackageCountDTO data) {
        this.data = data;
    }
}
