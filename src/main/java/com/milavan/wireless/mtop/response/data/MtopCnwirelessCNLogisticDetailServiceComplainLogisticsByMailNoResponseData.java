/*
 * Complaint-by-mail-number reply: an LdComplainDO payload, a status code and message, and a
 * success flag.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.LdComplainDO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceComplainLogisticsByMailNoResponseData implements IMTOPDataObject {
    public LdComplainDO data;
    public String statusCode;
    public String statusMessage;
    public boolean success;
}
