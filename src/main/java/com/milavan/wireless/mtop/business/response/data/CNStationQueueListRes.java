/*
 * Wraps a list of CNStationQueueRes entries in a single field, null until assigned.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNStationQueueListRes implements IMTOPDataObject {
    public List<CNStationQueueRes> stationQueueResList;
}
