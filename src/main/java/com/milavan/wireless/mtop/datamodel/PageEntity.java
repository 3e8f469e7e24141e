/*
 * Serializable paging fields that PackageAssistantEntity and RefundPageDataEntity extend.
 */
package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PageEntity implements Serializable ,IMTOPDataObject{

    /**
     * Fixed serial id. Changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -6335941426741010693L;
    
    public int currentPage;

    public int pageSize;

    public int totalSize;

    public int totalPage;
    
}
