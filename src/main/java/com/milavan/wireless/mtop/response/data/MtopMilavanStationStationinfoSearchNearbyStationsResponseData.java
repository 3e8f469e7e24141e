/*
 * Nearby-station search payload; it declares no fields.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationStationinfoSearchNearbyStationsResponseData implements IMTOPDataObject {
}
