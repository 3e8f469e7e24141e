/*
 * Pairs a PackageData in data with int totalCount and totalPageSize, both of which default to 0.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticServiceQueryPackagesResponseData implements IMTOPDataObject{

    public PackageData data;

    public int totalCount;
    public int totalPageSize;

}
