/*
 * Groups package extras under Long keys, stations under String keys, and a list of samples; the
 * class is not Parcelable.
 */
package com.milavan.wireless.pickup.data.entity;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class WaitReceiveExtraData implements IMTOPDataObject {
    public Map<Long,WaitReceivePackageExtraInfo> packages;
    public List<SamplePackageInfo> samples;
    public Map<String,StationInfo> stations;
}
