/*
 * mtopsdk data object carrying a list of DistrictInfo entries, which stays null until assigned.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetDivisionChildResponseData implements IMTOPDataObject {
    public List<DistrictInfo> childDivision;
}
