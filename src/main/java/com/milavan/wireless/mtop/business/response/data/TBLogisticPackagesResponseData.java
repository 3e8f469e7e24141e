package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.TBLogisticPackageItem;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A page of the user's shop packages, with the paging the server reports.
 */
public class TBLogisticPackagesResponseData implements IMTOPDataObject {
    public String totalSize;
    public String pageSize;
    public String totalPage;
    public ArrayList<TBLogisticPackageItem> packages;
}
