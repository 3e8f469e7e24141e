/*
 * Groups a titled list of ServiceTimeInfo entries with a tips string, and is marked serializable
 * and as MTOP data.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ServiceTimeItem implements Serializable, IMTOPDataObject {
    public String title;
    public List<ServiceTimeInfo> timeList;
    public String tips;
}
