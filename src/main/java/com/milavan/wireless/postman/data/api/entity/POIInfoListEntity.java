/*
 * mtop data object wrapping a list of POIInfoEntity entries.
 */
package com.milavan.wireless.postman.data.api.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class POIInfoListEntity implements IMTOPDataObject {
    public List<POIInfoEntity> poiInfoList;

}
