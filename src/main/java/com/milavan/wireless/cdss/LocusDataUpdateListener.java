package com.milavan.wireless.cdss;

/**
 * A topic's data update listener as the trail (locus) code uses it.
 */
public interface LocusDataUpdateListener extends DataUpdateListener {
}
