package com.milavan.wireless.mvp.model;

import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;

/**
 * The calls of StationFavAPI, as its callers reach it.
 */
public interface IStationFavAPI {

    void addToFav(String userId, StationStationDTO stationDTO);

    void removeFromFav(String userId, StationStationDTO stationDTO);

    void retrieveFavStations(String userId);

    boolean isFav(String userId, StationStationDTO stationDTO);

    void retrieveFavStationsFromRemote(String stationIdList);
}
