/*
 * Carries one response's list of KuaidiPartnerInfoData entries in a public field.
 */
package com.milavan.wireless.mtop.response.data;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class KuaidiPartnerData implements IMTOPDataObject{

    public ArrayList<KuaidiPartnerInfoData> KuaidiPartnerInfos;
}
