/*
 * Request that creates an order at version 3.6, with signing and session both on by default. It
 * carries sender and receiver details, a booking time, service and door-fee options, an assigned
 * deliverer, an added price, insurance values, GPS, weight and a message. Every value is a public
 * field set directly, with no getters or setters. Coordinates, area codes and the added price are
 * Strings here, while insured value and premium are doubles.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCreateOrderRequest implements IMTOPDataObject {

    /**
     * Unlike most other request classes here, these settings are public fields, so callers may
     * overwrite the API name or version directly.
     */
    public String API_NAME                      = "mtop.nborderfront.nbordercreateservice.createorder"; //接口名称
    public String VERSION                       = "3.6"; //接口版本号
    /**
     * Both flags default to true, so the request is sent signed and with the user session unless a
     * caller changes them.
     */
    public boolean NEED_ECODE                   = true; //是否需要签名
    public boolean NEED_SESSION                 = true; //是否需要session

    /** 当地送服务类型，由查询接口返回, */
    public long deliveryServiceId               = 0;

    /** 上门费：0不需要上门费,1需要上门费;当deliveryServiceId>0时，该字段生效 */
    public long toDoorType                      = 0;

    /** 订单来源，3:快递员app */
    public long orderFrom                       = 0;

    /** 收件方地址编码 */
    public String r_areaId                      = null;

    /** 包裹类型，0：文件；1：普通*/
    public String packageType                   = null;

    /** 收件人地址 */
    public String r_address                     = null;

    /** 收件人电话 */
    public String r_telePhone                   = null;

    /** 收件人姓名 */
    public String r_name                        = null;

    /** 预约寄件时间 */
    public String appointDate                   = null;

    /** 寄件方详细地址 */
    public String s_address                     = null;

    /** 寄件方POI地址 */
    public String s_poiAddress                  = null;

    /** 纬度 */
    public String s_latitude                    = null;

    /** 寄件方真实姓名 */
    public String s_name                        = null;

    /** 经度 */
    public String s_longitude                   = null;

    /** 寄件方电话 */
    public String s_telePhone                   = null;

    /** 指派的派件员id */
    public long designatedDeliveryUserId        = 0;

    /** 寄件方所在地区地址编码 */
    public String s_areaId                      = null;

    /** 寄件方POI名称 */
    public String s_poiName                     = null;

    /** 加价金额,格式：20(注意单位：元) */
    public String addedPrice                    = null;

    /** 阿里安全类（必须）*/
    public String asac                          = null;

    /** 是否购买保险，true:购买了保险，false:未购买保险 */
    public boolean hasInsured                   = false;

    /** 保险币值 */
    public double orderInsuredValue             = 0.0;

    /** 保险费 */
    public double orderInsurePrice              = 0.0;

    /** 经度 */
    public String gpsLongitude                  = null;

    /** 纬度 */
    public String gpsLatitude                   = null;

    /** 用户输入的重量 */
    public String userInputWeight               = null;

    /** 留言 */
    public String messageInput                  = null;

}
