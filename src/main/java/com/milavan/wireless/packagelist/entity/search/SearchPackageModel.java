package com.milavan.wireless.packagelist.entity.search;

/**
 * One package search result row: PackageSearchVo with the parcel's mail number and company, and
 * the text of its icon action (none when the icon is not clickable).
 */
public class SearchPackageModel extends PackageSearchVo {
    public String iconActionText;
    public String mailNo;
    public String cpCode;
    public String cpName;

    public String getMailNo() {
        return mailNo;
    }

    public String getCpCode() {
        return cpCode;
    }

    public String getCpName() {
        return cpName;
    }
}
