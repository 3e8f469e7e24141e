/*
 * Serializable logistics company record whose identity is its company code: equals and hashCode
 * both switch to companyCode when it is not blank and fall back to object identity otherwise.
 */
package com.milavan.wireless.mtop.datamodel;

import com.milavan.wireless.utils.StringUtil;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticCompanyInfoData implements Serializable, IMTOPDataObject {
    public int selectedTimes = 0; // 被选择次数
    public String iconUrl100x100;
    public String companyName;
    public String companyCode;
    public String serailNum;
    public String companyId;
    public String companyIconName;
    public String pinyin;
    public String serviceTel;

    public String toString() {
        return companyName + " " + companyCode + " " + companyIconName + "\n";
    }

    /**
     * 扩展equals方法
     */
    @Override
    public boolean equals(Object obj) {
        // Decided from this side only: two instances both coded "ABC" are equal, but if this one's
        // code is blank, only the very same instance counts as equal, whatever the other's code.
        if (StringUtil.isNotBlank(companyCode)
                && obj instanceof LogisticCompanyInfoData) {
            return companyCode.equals(((LogisticCompanyInfoData) obj).companyCode);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        if (StringUtil.isNotBlank(companyCode)) {
            return companyCode.hashCode();
        }
        return super.hashCode();
    }
}
