package com.milavan.wireless.components.bifrost.model;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A page's registration of a stat point: its module and point names, the dimension names and the
 * measures.
 */
public class AppStatMonitorRegisterModule implements IMTOPDataObject {
    public String moduleName;
    public String pointName;
    public List<String> dimension;
    public List<AppStatMeasureObjectModule> measures;
}
