package com.milavan.wireless.components.bifrost.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One dimension of a stat point: its key and its value.
 */
public class AppStatDimensionObjectModule implements IMTOPDataObject {
    public String dimensionKey;
    public String dimensionValue;
}
