/*
 * Paged station-order response: the paging fields inherited from CNCommonPageRes plus one page of
 * orders.
 */
package com.milavan.wireless.mtop.datamodel;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNStationOrderRes extends CNCommonPageRes implements IMTOPDataObject {

    public List<CNStationOrder> orders;
}
