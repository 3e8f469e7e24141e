package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One point of an unsigned package's road on the map.
 */
public class UnsignedMapNode implements IMTOPDataObject {
    public double latitude;
    public double longitude;
}
