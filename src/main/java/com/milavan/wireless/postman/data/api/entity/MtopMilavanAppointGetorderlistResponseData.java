/*
 * Paged reply for appointment orders. currentPage and pageSize describe the page, and the nested
 * result splits VasOrderInfoEntity items into finished and unfinished lists.
 */
package com.milavan.wireless.postman.data.api.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanAppointGetorderlistResponseData implements IMTOPDataObject {

    public int currentPage;
    public GetorderlistResponseDataResult result;
    public int pageSize;

    public class GetorderlistResponseDataResult {
    	public List<VasOrderInfoEntity> finishedOrderList;
        public List<VasOrderInfoEntity> unfinishedOrderList;
    }
}
