/*
 * Root of the third-party configuration: it wraps the list of ThirdCompany entries and finds one
 * entry by its code.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.text.TextUtils;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * @Package com.milavan.wireless.mtop.business.datamodel
 * @Description: 三方配置根节点
 */
public class ThirdCompanyConfig implements IMTOPDataObject{

    List<ThirdCompany> thirdCompanyList;

    public List<ThirdCompany> getThirdCompanyList() {
        return thirdCompanyList;
    }

    public void setThirdCompanyList(List<ThirdCompany> thirdCompanyList) {
        this.thirdCompanyList = thirdCompanyList;
    }

    /**
     * Scans the list in order and returns the first entry whose code equals the argument, so with
     * duplicate codes the earliest one wins. An empty or null code, an unset list, or no match
     * returns null.
     */
    public ThirdCompany getThirdCompanyByCompanyCode(String companyCode) {
        if (TextUtils.isEmpty(companyCode) || thirdCompanyList == null) {
            return null;
        }
        for (ThirdCompany company : thirdCompanyList) {
            if (companyCode.equals(company.getCompanyCode())) {
                return company;
            }
        }
        return null;
    }
}
