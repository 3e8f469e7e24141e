package com.milavan.wireless.location;

/**
 * A location read back from the locate cache.
 */
public class CNGeoAddress2D extends CNGeoLocation2D {
}
