package com.milavan.wireless.homepage.rpc.apievent;

import com.milavan.wireless.homepage.rpc.entity.CityIdEntity;

import unnamed.BaseEvent;

/**
 * The answer of QueryCityIdApi: the city of a location, or the failure with its code.
 */
public class QueryCityIdEvent extends BaseEvent {
    public CityIdEntity data;

    public QueryCityIdEvent(boolean success) {
        super(success);
    }
}
