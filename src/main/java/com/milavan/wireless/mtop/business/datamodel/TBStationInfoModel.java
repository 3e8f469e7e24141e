/*
 * Page response from CNCommonPageRes that adds a list of TBStationInfo entries, which stays null
 * until setStationList is called.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.util.List;

public class TBStationInfoModel extends CNCommonPageRes {

    private static final long serialVersionUID = -5639119073076586208L;
    private List<TBStationInfo> stationList;
    
    public List<TBStationInfo> getStationList() {
        return stationList;
    }
    public void setStationList(List<TBStationInfo> stationList) {
        this.stationList = stationList;
    }
}
