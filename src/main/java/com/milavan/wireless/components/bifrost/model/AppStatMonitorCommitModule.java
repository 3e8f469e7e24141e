package com.milavan.wireless.components.bifrost.model;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A page's commit of a stat point: its module and point names, the dimension values and the
 * measure values.
 */
public class AppStatMonitorCommitModule implements IMTOPDataObject {
    public String moduleName;
    public String pointName;
    public List<AppStatDimensionObjectModule> dimensionValue;
    public List<AppStatMeasureObjectModule> measureValue;
}
