/*
 * Holds one delivery option as three strings, filled through the three-argument constructor or the
 * setters. Two instances count as matching when isEqual finds the same cpCode. equals and hashCode
 * are not overridden, so collections still compare by identity.
 */
package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryDeliveryCpDTO implements IMTOPDataObject {

    private String aging;
    private String cpName;
    private String cpCode;

    public QueryDeliveryCpDTO() {

    }

    public QueryDeliveryCpDTO(String aging, String cpName, String cpCode) {
        this.aging = aging;
        this.cpName = cpName;
        this.cpCode = cpCode;
    }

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
     * Equality uses only cpCode; aging and cpName are ignored. A null argument, or one without a
     * cpCode, gives false.
     */
    public boolean isEqual(QueryDeliveryCpDTO compared) {
        // If this object's cpCode is null while the argument has one, the result is also false,
        // because String.equals(null) returns false.
        return null != compared && null != compared.getCpCode() && compared.getCpCode().equals(getCpCode());
    }
}
