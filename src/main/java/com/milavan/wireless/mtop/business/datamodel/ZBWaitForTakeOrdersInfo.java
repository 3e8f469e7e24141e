/*
 * Public-field record of one waiting order, with its code, fee, address, client details and tags;
 * nothing is validated, and the tag list may be null.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 代买代取信息
 */
public class ZBWaitForTakeOrdersInfo implements IMTOPDataObject {
    public String proxyOrderCode;
    public double fee;
    public String address;
    public int clientGender;//1,0
    public String clientPicURL;
    public List<String> clientTags;
    public String createTime;
    public String additionalRemarks;
}
