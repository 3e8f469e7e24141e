/*
 * Payload after adding a user address: the new address id, its coordinates kept as strings, and a
 * match level.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AddUserAddressInfoResponseData implements IMTOPDataObject {
    public String addressId;
    public String latitude;
    public String longitude;
    public String matchLevel;
}
