/*
 * Carries an address id, latitude, longitude and match level as public String fields, each null
 * until set.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AddUserAddressInfoResponseData implements IMTOPDataObject {
    public String addressId;
    public String latitude;
    public String longitude;
    public String matchLevel;
}
