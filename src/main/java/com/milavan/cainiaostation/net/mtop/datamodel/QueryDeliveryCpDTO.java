/*
 * Data object for one delivery provider option, holding delivery-time text, a display name and a
 * code. In isEqual, only the code decides whether two options match.
 */
package com.milavan.cainiaostation.net.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryDeliveryCpDTO implements IMTOPDataObject {

    public QueryDeliveryCpDTO() {
    }

    public QueryDeliveryCpDTO(String aging, String cpName, String cpCode) {
        this.aging = aging;
        this.cpName = cpName;
        this.cpCode = cpCode;
    }

    /**
     * 时效，中文字符串
     */
    private String aging;

    /**
     * 服务商名
     */
    private String cpName;

    /**
     * 服务商对应的cpCode
     */
    private String cpCode;

    public String getAging() {
        return aging;
    }

    public void setAging(String aging) {
        this.aging = aging;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    /**
     * Compares only cpCode and ignores aging and cpName, so two items with code "A" match even if
     * their names differ. It returns false when the other item or its code is null, even if this
     * code is null too.
     */
    public boolean isEqual(QueryDeliveryCpDTO otherItem) {
        if (otherItem != null && otherItem.getCpCode() != null && otherItem.getCpCode().equals(this.getCpCode())) {
            return true;
        }
        return false;
    }
}
