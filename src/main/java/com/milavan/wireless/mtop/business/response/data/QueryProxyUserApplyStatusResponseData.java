/*
 * Holds a proxy-user application's status code, whether to show the apply switch, and a page URL.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryProxyUserApplyStatusResponseData implements IMTOPDataObject {
    
    public Integer status;// -10默认， -1申请，0拒绝，1同意
    public Boolean applySwitch;//true是展示，false不展示
    public String pageURL;
}
