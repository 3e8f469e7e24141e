/*
 * Carries a validity flag that defaults to false and a station id that stays null until set.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNStationQRCodeRes implements IMTOPDataObject {

    public boolean valid;
    public Long stationId;
}
