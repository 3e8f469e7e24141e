package com.milavan.cainiaostation.activitys.presenter.api;

/**
 * What the find-station page asks of its presenter: a page of stations matching a keyword.
 */
public interface IFindStationRequest {
    void searchStations(int position, int pageSize, String keyword, boolean needLoadGuideData);
}
