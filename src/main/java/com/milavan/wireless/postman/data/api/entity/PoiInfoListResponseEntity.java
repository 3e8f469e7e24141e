/*
 * Reply carrying a success flag and the POI list; getResult returns the data field unchanged.
 */
package com.milavan.wireless.postman.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PoiInfoListResponseEntity implements IMTOPDataObject {
    public boolean success;
    public POIInfoListEntity data;

    public POIInfoListEntity getResult() {
        return data;
    }
}
