/*
 * Holds one POIInfoEntity, set once in the constructor. It has no success flag and no setter.
 */
package com.milavan.wireless.postman.data.event;

import com.milavan.wireless.postman.data.api.entity.POIInfoEntity;

public class POIAddressEvent {
    private POIInfoEntity poiInfo;
    public POIAddressEvent(POIInfoEntity info){
        this.poiInfo = info;
    }
    public POIInfoEntity getPoiInfo() {
        return poiInfo;
    }
}
