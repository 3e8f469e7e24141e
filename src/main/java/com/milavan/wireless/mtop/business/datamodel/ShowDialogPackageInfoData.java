package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Holds a boolean exist flag together with length and stationId values as longs.
 */
public class ShowDialogPackageInfoData implements IMTOPDataObject{

    public boolean exist;

    public long length;

    public long stationId;
}
