/*
 * Paging fields for a list response: current page, page size, total pages and total item count.
 */
package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNCommonPageRes implements IMTOPDataObject {
    public int currentPage;
    public int pageSize;
    public int totalPage;
    public int totalSize;
}
