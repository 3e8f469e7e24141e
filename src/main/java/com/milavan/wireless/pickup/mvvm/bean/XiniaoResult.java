/*
 * Result holding a replacement dictionary of key-value entries, an operation pit id and a station
 * code.
 */
package com.milavan.wireless.pickup.mvvm.bean;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class XiniaoResult implements Serializable, IMTOPDataObject {
    public List<ReplaceEntity> replaceDictionary;
    public long operationPitId;
    public String stationCode;
}
