/*
 * Response holder for one waiting order entry: proxy order code, client picture, address, tags,
 * gender, creation time, fee and remarks.
 */
package com.milavan.wireless.mtop.datamodel;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 待接单列表
 */
public class ZBWaitForTakeOrdersInfo implements IMTOPDataObject {
    public String proxyOrderCode;
    public String clientPicURL;
    public String address;
    public List<String> clientTags;
    public int clientGender;
    public String createTime;
    public double fee;
    public String additionalRemarks;
}
