/*
 * Holds one recent query, made of a mail number plus a company name and company code, as an MTOP
 * data object. Instances are either built empty and filled through the setters, or filled all at
 * once by the three-argument constructor; isEqual then decides whether two queries are the same.
 */
package com.milavan.wireless.api.impl.mtop.common;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecentQueryDTO implements IMTOPDataObject {
    private String mailNo;
    private String companyName;
    private String companyCode;


    public RecentQueryDTO() {}

    /**
     * Argument order is mail number, then company name, then company code.
     */
    public RecentQueryDTO(String mailNo, String cpName, String cpCode) {
        this.mailNo = mailNo;
        this.companyName = cpName;
        this.companyCode = cpCode;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String cpName) {
        this.companyName = cpName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String cpCode) {
        this.companyCode = cpCode;
    }

    /**
     * Matches on mail number and company code only, so two entries that differ just in company
     * name count as equal. A null argument returns false, while the argument's own fields are read
     * directly, so they are expected to be set.
     */
    public boolean isEqual(RecentQueryDTO dto) {
        return null != dto && dto.getMailNo().equals(getMailNo()) && dto.getCompanyCode().equals(getCompanyCode());
    }

}
