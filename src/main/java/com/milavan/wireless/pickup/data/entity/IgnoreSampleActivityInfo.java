/*
 * MTOP payload holding the single boolean result of the ignore-sample-activity call.
 */
package com.milavan.wireless.pickup.data.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IgnoreSampleActivityInfo implements IMTOPDataObject {
    public boolean result;
}
