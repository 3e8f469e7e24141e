/*
 * Carries a KuaidiPartnerData payload in data and a success flag that defaults to false.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppResponseData implements IMTOPDataObject{
    public KuaidiPartnerData data;
    public boolean success;
}
