package com.milavan.wireless.cdss.monitor.init;

/**
 * One init-time record as uploaded by InitMonitor (as JSON): the init kind, the total time in
 * seconds, its range label and the phase durations as a JSON text.
 */
public class InitData {
    public String initType;
    public double initTime;
    public String timeRange;
    public String extra;
}
