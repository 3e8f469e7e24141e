/*
 * Holds a user address together with string fields for a match level, coordinates, a tip message,
 * a POI and a street, plus two confirmation flags, as a plain data object.
 */
package com.milavan.wireless.mtop.datamodel;

import com.milavan.wireless.components.dao.db.GuoguoAddress;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserAddressDO implements IMTOPDataObject {
    public GuoguoAddress userAddress;
    public String matchLevel;
    public String longitude;
    public String latitude;
    public String msgTip;
    public boolean needConfirm;
    public boolean needConfirmStreet;  // 是否确认收货街道
    public String poiName;
    public String poiAddress;
    public String streetId;            // 街道ID
    public String streetName;
}
