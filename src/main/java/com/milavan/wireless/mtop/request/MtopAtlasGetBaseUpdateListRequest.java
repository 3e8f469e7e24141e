package com.milavan.wireless.mtop.request;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop:mtop.atlas.getBaseUpdateList
 * Asks which updates (updateTypes, e.g. "main") the server offers this app build and device.
 */
public class MtopAtlasGetBaseUpdateListRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.atlas.getBaseUpdateList";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    public List<String> updateTypes;
    public String identifier;
    public int apiLevel;
    public String appVersion;
    public long netStatus;
    public String model;
    public String brand;
    public String city;
    public boolean joinBeta;
}
