/*
 * Serializable payload that pairs a POI name and an area-support flag with a list of postman
 * entries.
 */
package com.milavan.wireless.mtop.response.data;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class NearbyPostmanData implements Serializable, IMTOPDataObject {
    public String poiName;
    public boolean supportArea;
    public List<PostmanData> postManList;
}
