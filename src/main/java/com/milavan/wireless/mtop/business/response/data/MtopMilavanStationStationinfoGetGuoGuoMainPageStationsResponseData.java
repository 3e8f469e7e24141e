/*
 * Carries model, a list of StationStationDTO, the same element type that
 * MtopCnwirelessCNStationServiceObtainStationsInfoResponseData holds.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationStationinfoGetGuoGuoMainPageStationsResponseData implements IMTOPDataObject {
    public List<StationStationDTO> model;
}
