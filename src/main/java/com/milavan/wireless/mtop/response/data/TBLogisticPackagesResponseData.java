/*
 * Paged package list payload; the total size, page size and total page count arrive as strings,
 * not numbers.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.TBLogisticPackageItem;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TBLogisticPackagesResponseData implements IMTOPDataObject {
    public String totalSize;
    public String pageSize;
    public String totalPage;
    public ArrayList<TBLogisticPackageItem> packages;
}
