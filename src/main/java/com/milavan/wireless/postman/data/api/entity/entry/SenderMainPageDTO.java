/*
 * Main entry page data: an in-progress flag, a picture and text lines, the nearest station's
 * distance, name, address, id and area code, sender and receiver contacts, a detail address, and
 * pricing by start and continued weight with a standard-price flag and an Alipay support flag.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 入口页面的信息文档
 */
public class SenderMainPageDTO implements Serializable, IMTOPDataObject {

    /**
     *用来判断是否有订单正在进行中，也决定着界面展示的东西
     */
    public boolean used;
    /**
     * 展示图片的地址
     */
    public String picUrl;
    /**
     * 底部的文档信息
     */
    public List<String> contentList;
    /**
     * 距离
     */
    public double distance;
    /**
     * 站点名称，可能为空
     */
    public String stationName;
    /**
     * 站点地址，可能为空
     */
    public String address;
    /**
     * 站点id
     */
    public long stationId;
    /**
     * 是否是快递员了
     */
    public String type;
	/**
	 * 站点地址固化的 cityCode
	 */
	public String areaCode;

    public String senderName;
    public String senderMobile;
    public String receiverName;
    public String receiverMobile;
    public String detailAddress;


    /**
     * Start and continue prices are doubles, while the matching weights below are ints.
     */
    public double startPrice;

    public double continuePrice;

    public int startWeight;

    public int continuedWeight;

    public boolean standardPrice;

    public boolean kuaidiNoHand = false;

    public boolean supportAlipay;
}
