/*
 * Groups a station, its CNStationPackageInfo list and a queue length.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNStationQueueRes implements IMTOPDataObject {

    public StationStationDTO station;
    public List<CNStationPackageInfo> packageInfos;
    /**
     * It is a primitive long, so an unset length reads as 0 rather than null, and nothing here
     * ties it to the size of packageInfos.
     */
    public long queueLength;
}
