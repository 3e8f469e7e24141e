/*
 * Serializable record of a carrier's code, name and logo URL, together with a mail number.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecentQueryModel implements Serializable, IMTOPDataObject {

    public String companyCode;
    public String mailNo;
    public String companyName;
    public String companyLogoUrl;
}
