package com.milavan.wireless.components.statistics.ads;

/**
 * The switch of the ad exposure report to the log service: with it off, AdExposeSlsReporter
 * reports through its blacklist mode only.
 */
public class AdExposeConfig {

    public static volatile boolean slsEnabled = true;
}
