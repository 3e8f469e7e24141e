/*
 * Response wrapper for the keyword POI lookup: setData stores the payload, and the overriding
 * getData returns it typed as PoiInfoListResponseEntity.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.PoiInfoListResponseEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNGrabServiceQueryPoiInfoListByKeywordsResponse extends BaseOutDo {
    private PoiInfoListResponseEntity data;
    @Override
    public PoiInfoListResponseEntity getData() { return data; }

    public void setData(PoiInfoListResponseEntity data) {
        this.data = data;
    }
}
