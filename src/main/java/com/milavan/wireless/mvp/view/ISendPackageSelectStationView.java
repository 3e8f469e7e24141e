/*
 * Declares the station-selection operations: binding nearby, history and manual lists, each with a
 * pull-to-refresh flag, checking whether a selected station exists, and refreshing the empty
 * status.
 */
package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;

/**
 * 寄快递选择驿站
 */
public interface ISendPackageSelectStationView {

    public void bindNearbyStations(boolean pullToRefresh);

    public void bindHistoryStations(boolean pullToRefresh);

    public void bindManualStations(boolean pullToRefresh);

    public boolean checkSelectInExists(StationStationDTO selectStationDTO);

    public void refreshEmptyViewStatus();
}
