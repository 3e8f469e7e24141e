/*
 * Partner list reply: a KuaidiPartnerData payload and a success flag.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppResponseData implements IMTOPDataObject {

    public KuaidiPartnerData data;
    public boolean success;
}
