package com.milavan.wireless.mvp.model;

import com.milavan.wireless.mvp.model.param.SearchStationsOption;

/**
 * The calls of SenderStationSearchAPIImpl, as its callers reach it.
 */
public interface ISenderStationSearchAPI {

    void searchStations(int requestType, SearchStationsOption searchStationsOption, String stationType);
}
