package com.milavan.wireless.replacetake.campus;

import java.io.Serializable;
import java.util.List;

/**
 * A pickup page screenshot shared for pickup help: its stations with their parcels, the tip at the
 * dialog's bottom, and whether an SMS parcel is among them.
 */
public class CampusScreenShotData implements Serializable {
    public List<CampusPickupStationItem> stationItemArray;
    public String bottomTipString;
    public boolean hasSMSPkg;
}
