/*
 * Groups an LdComplainDO payload in data with a success flag, a statusCode and a statusMessage,
 * all of them public and null or false until set.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.LdComplainDO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceComplainLogisticsByMailNoResponseData implements IMTOPDataObject{
    public LdComplainDO data;
    public boolean success;
    public String statusCode;
    public String statusMessage;
}
