/*
 * Paged response wrapping a list of station entries, with a getter and a setter, on top of
 * CNCommonPageRes fields.
 */
package com.milavan.wireless.mtop.datamodel;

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
