package com.milavan.wireless.mtop.business.datamodel;

import java.io.Serializable;

/**
 * Serializable record of a city, a point-of-interest name and address, and a latitude and
 * longitude held as doubles.
 */
public class AddressDO implements Serializable {
    public String city;
    public double latitude;
    public double longitude;
    public String poiAddress;
    public String poiName;
}
