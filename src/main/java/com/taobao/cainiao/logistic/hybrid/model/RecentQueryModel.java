/*
 * One recently queried package as given to JS: company name, code and logo, plus its mailNo.
 */
package com.taobao.cainiao.logistic.hybrid.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 类名描述：js获取最近查询的快递
 */
public class RecentQueryModel implements Serializable, IMTOPDataObject {
    public String companyName;
    public String companyCode;
    public String companyLogoUrl;
    public String mailNo;
}
