/*
 * Paged package query payload: total count, total page size and the PackageData body.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticServiceQueryPackagesResponseData implements IMTOPDataObject {
    public int totalCount;
    public int totalPageSize;
    public PackageData data;
}
