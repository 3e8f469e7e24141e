package com.milavan.wireless.components.bifrost.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One measure of a stat point: its key and its value.
 */
public class AppStatMeasureObjectModule implements IMTOPDataObject {
    public String measureKey;
    public Double measureValue;
}
