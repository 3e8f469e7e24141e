package com.milavan.wireless.stationmaster.entity;

import java.io.Serializable;

/**
 * An item of the station master's list, as handed to a BaseStationMasterView.
 */
public class BaseStationMasterModel implements Serializable {
}
