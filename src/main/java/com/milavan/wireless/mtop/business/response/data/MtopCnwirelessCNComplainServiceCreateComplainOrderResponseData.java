/*
 * Declares a private long workOrderId and three private String fields: status, statusDesc and
 * currentActionDesc.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNComplainServiceCreateComplainOrderResponseData implements IMTOPDataObject {
    private long workOrderId;
    private String status;
    private String statusDesc;
    private String currentActionDesc;
}
