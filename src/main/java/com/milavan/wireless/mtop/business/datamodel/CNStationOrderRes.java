/*
 * Paged station order response: the paging fields inherited from CNCommonPageRes plus the list of
 * orders, which is null until set.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNStationOrderRes extends CNCommonPageRes implements IMTOPDataObject {
    public List<CNStationOrder> orders;
}
