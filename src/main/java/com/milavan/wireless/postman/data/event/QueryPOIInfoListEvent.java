/*
 * Event for a POI list query. The constructor keeps the caller's list object itself rather than a
 * copy, so later changes to that list show through getResult.
 */
package com.milavan.wireless.postman.data.event;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.POIInfoEntity;

import java.util.List;

public class QueryPOIInfoListEvent extends BaseEvent{
    private List<POIInfoEntity> poiInfoDTOs;
    public QueryPOIInfoListEvent(boolean success, List<POIInfoEntity> json){
        super(success);
        this.poiInfoDTOs = json;
    }
    
    public List<POIInfoEntity> getResult() {
        return poiInfoDTOs;
    }
}
