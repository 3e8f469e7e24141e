/*
 * Wraps an ArrayList of KuaidiPartnerInfoData entries as one IMTOPDataObject payload.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class KuaidiPartnerData implements IMTOPDataObject {
    public ArrayList<KuaidiPartnerInfoData> KuaidiPartnerInfos;
}
