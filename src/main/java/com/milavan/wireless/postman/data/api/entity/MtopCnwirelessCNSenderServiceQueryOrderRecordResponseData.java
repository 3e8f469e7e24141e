/*
 * Holds one page of order records, split into unfinished and finished order lists, with the
 * current page, total size, total page count and page size for paging.
 */
package com.milavan.wireless.postman.data.api.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData implements IMTOPDataObject {
    public List<PostmanOrderInfoEntity> unfinishOrders;
    public List<PostmanOrderInfoEntity> finishedOrders;
    public int currentPage;
    public int totalSize;
    public int totalPage;
    public int pageSize;

    public MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData() {

    }
}
