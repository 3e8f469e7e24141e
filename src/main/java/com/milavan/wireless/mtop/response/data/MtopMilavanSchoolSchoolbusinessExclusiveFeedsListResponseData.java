package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The school feeds answer: result, banner and commodityList are JSON texts the view models parse.
 */
public class MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponseData implements IMTOPDataObject {
    public String result;
    public String banner;
    public String commodityList;
}
