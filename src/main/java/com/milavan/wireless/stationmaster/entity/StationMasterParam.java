package com.milavan.wireless.stationmaster.entity;

import java.io.Serializable;

/**
 * What the station master page asks the script for: the station, the conversation, extra
 * parameters and the page source, as the page was opened with them.
 */
public class StationMasterParam implements Serializable {
    public String staId;
    public String cId;
    public String extraParams;
    public String source;
}
