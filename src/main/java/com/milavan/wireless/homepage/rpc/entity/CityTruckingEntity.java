/*
 * Data object carrying an open value and a url, both as strings.
 */
package com.milavan.wireless.homepage.rpc.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CityTruckingEntity implements IMTOPDataObject {
    public String open;
    public String url;
}
