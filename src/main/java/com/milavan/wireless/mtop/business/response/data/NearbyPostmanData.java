/*
 * Serializable data with a poiName, a supportArea flag and a list of PostmanData. Java
 * serialization of the whole object only succeeds if that list and its elements are serializable.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class NearbyPostmanData implements Serializable, IMTOPDataObject {
    public String poiName;
    public boolean supportArea;
    public List<PostmanData> postManList;
}
