/*
 * Drives a station detail screen: it asks the query API for one station by id, and when the
 * matching station-list event comes back it hands the first station, or a failure, to the view.
 * Favourite checks, adds and removes go straight to the favourite API. Mark or cancel result
 * events become either a view update or a retry toast. setView must be called before any event
 * arrives, because every handler calls the view without checking it. The mWaitingStationInfo flag
 * ties a request to its answer.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.eventbus.event.FavStationsEvent;
import com.milavan.wireless.eventbus.event.MarkOrCancleStationEvent;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mvp.model.IQueryStationInfoAPI;
import com.milavan.wireless.mvp.model.IStationFavAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IStationDetailView;
import com.milavan.wireless.startup.InjectContainer;

public class StationDetailPresenter extends BasePresenter {

    private IStationFavAPI mStationFavAPI = InjectContainer.getIStationFavAPI();
    private IQueryStationInfoAPI mQueryStationInfoAPI = InjectContainer.getIQueryStationInfoAPI();
    private IStationDetailView mView;
    // True while a station lookup started by this presenter has not yet been answered.
    private boolean mWaitingStationInfo;

    public void setView(IStationDetailView view) {
        mView = view;
    }

    public void onEvent(MarkOrCancleStationEvent event) {
        // Null events and events that are not favourite events are ignored.
        if (event != null && event.isFavEvent()) {
            if (event.isSuccess()) {
                // Passes whether the event was a mark (true) or a cancel (false), so the view
                // shows the station's new state.
                mView.updateViewIsMarkStation(event.isMarkStationEvent());
            } else {
                // Any failed mark or cancel shows a toast asking the user to retry.
                mView.showToast("操作失败..请重试");
            }
        }
    }

    public void onEvent(FavStationsEvent event) {
        // Station lists raised for other screens are ignored: only a detail answer to this
        // presenter's own lookup is taken.
        if (!mWaitingStationInfo || !event.isDetailEvent()) {
            return;
        }
        // The flag is cleared before success is checked, so a failed answer also ends the wait and
        // any later detail event is dropped.
        mWaitingStationInfo = false;
        if (event.isSuccess()) {
            if (event.getStations() != null && event.getStations().size() > 0) {
                // Only the first station is reported: a list of three stations yields element 0.
                StationStationDTO stationDTO = event.getStations().get(0);
                mView.getStationDTOResult(true, stationDTO);
            }
        } else {
            mView.getStationDTOResult(false, null);
        }
    }

    public void getStationDTOInfo(long stationId) {
        // The flag is set before the request goes out, so that the answer is accepted when its
        // event arrives.
        mWaitingStationInfo = true;
        mQueryStationInfoAPI.getStationById(stationId);
    }

    public boolean isFav(String userId, StationStationDTO stationStationDTO) {
        return mStationFavAPI.isFav(userId, stationStationDTO);
    }

    public void addToFav(String userId, StationStationDTO stationStationDTO) {
        mStationFavAPI.addToFav(userId, stationStationDTO);
    }

    public void removeFromFav(String userId, StationStationDTO stationStationDTO) {
        mStationFavAPI.removeFromFav(userId, stationStationDTO);
    }

}
