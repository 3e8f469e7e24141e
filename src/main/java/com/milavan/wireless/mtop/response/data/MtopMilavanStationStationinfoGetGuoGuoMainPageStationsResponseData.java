/*
 * MTOP response data whose only field, model, holds the StationStationDTO list and is null until
 * filled.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.StationStationDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationStationinfoGetGuoGuoMainPageStationsResponseData implements IMTOPDataObject {

    public List<StationStationDTO> model;
}
