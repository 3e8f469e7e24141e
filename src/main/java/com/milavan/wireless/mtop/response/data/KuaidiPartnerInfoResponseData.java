/*
 * Partner info reply: a KuaidiPartnerInfoData payload with a success flag and a message.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class KuaidiPartnerInfoResponseData implements IMTOPDataObject {

    public KuaidiPartnerInfoData data;
    public boolean success;
    public String message;
}
