package com.milavan.wireless.cdss;

/**
 * A topic's data update listener under the short name the trail (locus) code uses.
 */
public interface g extends DataUpdateListener {
}
