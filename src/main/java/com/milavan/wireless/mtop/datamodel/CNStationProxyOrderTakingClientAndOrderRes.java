/*
 * Applicant and order details for a proxy order. createTime is a preformatted string, and fee
 * stays 0.0 unless something sets it.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNStationProxyOrderTakingClientAndOrderRes implements IMTOPDataObject {


    /**
     * 申请人头像地址
     */
    public String clientPicURL;

    /**
     * 创建时间的字符串描述
     */
    public String createTime;

    /**
     * 申请人地址
     */
    public String address;

    /**
     * 托管费
     */
    public double fee = 0.0d;

    /**
     * 补充备注
     */
    public String additionalRemarks;
    
}
