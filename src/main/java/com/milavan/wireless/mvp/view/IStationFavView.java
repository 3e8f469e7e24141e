/*
 * Declares the station-list callbacks: success with a list, or failure, both for loadCatchData and
 * for retrieving favourite stations, plus an end flag.
 */
package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;

import java.util.List;

/**
 * 收藏驿站
 */
public interface IStationFavView {


    public void loadCatchDataSuccess(List<StationStationDTO> result);

    public void loadCatchDataFailure();

    public void showRetrieveFavStationsSuccess(List<StationStationDTO> result);

    public void showRetrieveFavStationsFailure();

    public void setEnd(boolean end);
}
