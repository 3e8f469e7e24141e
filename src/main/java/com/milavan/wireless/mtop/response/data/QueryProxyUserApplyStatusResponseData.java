/*
 * Response payload with a nullable apply switch, a nullable Integer status and a page URL.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryProxyUserApplyStatusResponseData implements IMTOPDataObject {

    public Boolean applySwitch;

    public Integer status;

    public String pageURL;
}
