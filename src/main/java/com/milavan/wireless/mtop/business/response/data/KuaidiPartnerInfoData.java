/*
 * Describes one courier company: identifiers, names, a logo URL, weight and fee pricing with unit
 * strings, and service text. It is Serializable as well as an IMTOPDataObject.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class KuaidiPartnerInfoData implements Serializable, IMTOPDataObject {

    /**
     * 公司ID
     */
    public String companyId = "";
    /**
     * 快递公司名称
     */
    public String name = "";
    /**
     * 快递公司全称
     */
    public String fullName = "";
    public String companyCode = "";
    /**
     * logoUrl 的全路径
     */
    public String logoUrl = "";
    /**
     * Weight and fee values are Strings paired with unit fields, so no arithmetic happens here;
     * like every field, each starts as an empty String, not null.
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
    public String showAlertText = "";
}
