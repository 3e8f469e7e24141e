package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A package waiting at a station: number, company, state and its goods.
 */
public class SinglePackageInfo implements IMTOPDataObject {
    public String mailNo;
    public String cpName;
    public String statusDesc;
    public String itemName;
    public String itemLogo;
    public int goodNum;
}
