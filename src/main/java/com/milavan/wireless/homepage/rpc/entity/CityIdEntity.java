/*
 * Data object holding a city id and a district id as strings.
 */
package com.milavan.wireless.homepage.rpc.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CityIdEntity implements IMTOPDataObject {
    public String cityId;
    public String districtId;
}
