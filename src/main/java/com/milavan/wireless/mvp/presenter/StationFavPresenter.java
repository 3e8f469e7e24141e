/*
 * Loads a user's favourite stations in two stages. First, the favourite API's cached list is shown
 * at once and its station ids are sent to a remote lookup. Then the remote answer fills service
 * info and the activity name into the same objects, and the updated list is shown again.
 * localStationList is the state shared by the two handlers: it keeps the cached list that the
 * second stage changes in place. retrieveFavStations starts the chain, and a remote answer only
 * has something to update once a cached list has arrived.
 */
package com.milavan.wireless.mvp.presenter;

import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.eventbus.event.FavStationsEvent;
import com.milavan.wireless.eventbus.event.QueryStationServiceInfosEvent;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mvp.model.IStationFavAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IStationFavView;
import com.milavan.wireless.startup.InjectContainer;

import java.util.List;

public class StationFavPresenter extends BasePresenter {

    private IStationFavAPI mStationFavAPI = InjectContainer.getIStationFavAPI();

    private IStationFavView mView;
    private List<StationStationDTO> localStationList;

    public void setView(IStationFavView view) {
        mView = view;
    }

    public void retrieveFavStations(String userId) {
        mStationFavAPI.retrieveFavStations(userId);
    }

    public void onEvent(FavStationsEvent event) {
        // A null event, a non-favourite event, or a null or empty list all count as a failed cache
        // load. This includes a user who has no favourites.
        if (event == null || !event.isFavEvent() || event.getStations() == null || event.getStations().isEmpty()) {
            mView.loadCatchDataFailure();
            return;
        }

        if (event != null && event.getStations() != null) {
            localStationList = event.getStations();
            mView.loadCatchDataSuccess(event.getStations());

            // The station ids are collected into a JSON array string, so ids 12 and 34 are sent as
            // "[12,34]".
            JSONArray jsonArray = new JSONArray();
            for (StationStationDTO dto : event.getStations()) {
                 jsonArray.add(dto.stationId);
            }
            mStationFavAPI.retrieveFavStationsFromRemote(jsonArray.toJSONString());
        }
    }

    public void onEvent(QueryStationServiceInfosEvent event) {
        if (event == null || !event.isSuccess() || event.getData() == null) {
            return;
        }

        // Cached stations with no match in the remote data keep their cached fields. The list is
        // then shown again either way.
        for (StationStationDTO favDto : localStationList) {
            StationStationDTO bbuDto = getStationById(favDto.stationId, event.getData());
            if (bbuDto != null) {
                favDto.setStationServiceInfos(bbuDto.getStationServiceInfos());
                favDto.stationActivityName = bbuDto.stationActivityName;
            }
        }

        mView.showRetrieveFavStationsSuccess(localStationList);
    }

    /**
     * Linear search that compares long values, so equal ids held in different Long objects still
     * match. It returns the first match, or null when there is none.
     */
    private StationStationDTO getStationById(Long stationId, List<StationStationDTO> data) {
        for (StationStationDTO dto : data) {
            if (dto.stationId.longValue() == stationId.longValue()) {
                return dto;
            }
        }
        return null;
    }

}
