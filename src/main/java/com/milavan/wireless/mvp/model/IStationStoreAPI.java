package com.milavan.wireless.mvp.model;

import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;

/**
 * The calls of SenderStationFavAPI, as its callers reach it.
 */
public interface IStationStoreAPI {

    void save(String userId, String source, StationStationDTO stationDTO);

    void add(String userId, String source, StationStationDTO stationDTO);

    void clearAll();

    void remove(String userId, String source, StationStationDTO stationDTO);

    void retrieve(String userId, String source);

    void clear(String userId, String source);

    boolean isIn(String userId, String source, StationStationDTO stationDTO);
}
