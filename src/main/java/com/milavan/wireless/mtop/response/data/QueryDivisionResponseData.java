/*
 * Pairs an int version with a map from a string key to lists of AddressAreaDO, exposed both as
 * public fields and through getters.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.AddressAreaDO;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryDivisionResponseData implements IMTOPDataObject {

    /**
     * 最新版本号
     */
    public int version;

    /**
     * Each key maps to a whole list of areas; the map is null until assigned.
     */
    public Map<String, List<AddressAreaDO>> addressArea;

    /**
     * Returns the primitive int, so an unset version reads as 0.
     */
    public int getVersion() {
        return version;
    }

    public Map<String, List<AddressAreaDO>> getAddressArea() {
        return addressArea;
    }
}
