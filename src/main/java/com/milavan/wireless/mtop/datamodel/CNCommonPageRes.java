/*
 * Paging fields for list responses; CNStationOrderRes extends this class to add its order list.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNCommonPageRes implements IMTOPDataObject {

    public int currentPage;

    public int pageSize;

    public int totalSize;

    public int totalPage;

}
