/*
 * City and address strings; this class is not Serializable.
 */
package com.milavan.wireless.components.hybrid.model;

public class PoiAssociationModel {

    public String city;
    public String address;
}
