/*
 * Serializable MTOP data object describing one partner company. It holds the company's identity
 * and logo, a pricing scheme of initial and additional weight and fee, promise and service texts,
 * and a usage hint. Every field is a public String that starts as "", so an object built without
 * data holds empty strings rather than null.
 */
package com.milavan.wireless.mtop.response.data;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class KuaidiPartnerInfoData implements Serializable ,IMTOPDataObject{
    public String companyId = "";
    public String name = "";
    public String fullName = "";
    public String companyCode = "";
    public String logoUrl = "";

    /**
     * Each amount and its unit are separate strings, and nothing here parses or checks them.
     */
    public String initialWeight = "";
    public String initWeightUnit = "";

    public String initialFee = "";
    public String initFeeUnit = "";

    public String addWeight = "";
    public String addWeightUnit = "";

    public String addWeightRealUnit = "";

    public String addFee = "";
    public String addFeeUnit = "";

    public String addFeeRealUnit = "";

    public String cpPromise = "";
    public String cpServiceDeclaration = "";
    public String serviceTime = "";
    //使用提示
    public String showAlertText = "";

}
