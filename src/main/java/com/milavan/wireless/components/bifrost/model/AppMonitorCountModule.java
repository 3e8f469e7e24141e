package com.milavan.wireless.components.bifrost.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A page's counter of a monitor point: its module and point, the argument and the count to add.
 */
public class AppMonitorCountModule implements IMTOPDataObject {
    public String module;
    public String point;
    public String args;
    public double value;
}
