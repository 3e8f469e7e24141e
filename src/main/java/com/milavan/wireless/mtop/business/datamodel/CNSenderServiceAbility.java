/*
 * MTOP data object with an address latitude and longitude as nullable Doubles, an address
 * strategy, and door and station support values held as strings.
 */
package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNSenderServiceAbility implements IMTOPDataObject {
    public Double addrLat;
    public Double addrLng;
    public String addrStrategy;
    public String supportDoor;
    public String supportStation;
}
