/*
 * Station order record combining logistics ids, carrier, sender contact, goods list, milestone
 * timestamps and proxy-order fields; CNStationOrderRes carries a list of these. Most ids and codes
 * are boxed types, so they are null until set.
 */
package com.milavan.wireless.mtop.datamodel;

import java.util.Date;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNStationOrder implements IMTOPDataObject {

    public Long lgOrderId;	//物流订单ID

    public Long stationOrderId;	//驿站订单ID

    public Long cpCompanyId;	//快递公司ID

    public String cpCompanyName;	//快递公司名称

    public String mailNo;	//运单号

    public String lgOrderCode;	//物流订单号

    public String authCode;	//物流取件码

    public ContactDTO senderDTO;	//发件人信息

    public List<CNLogisticGoodDTO> goods;	//商品信息

    /**
     * The milestone times here are Date objects, unlike the string times in CNSendableOrder.
     */
    public Date gmtArrived;	//入库时间

    public Date gmtLoadup;	//上架时间

    public Date gmtPickup;	//取件时间

    public Date gmtSend;	//寄件时间

    public Integer orderType;	//订单类型

    public Integer status;	//订单状态

    public Integer errorStatus; //  异常状态

    public Long buyerId;

    public String buyerNick;

    public StationStationDTO stationDTO;

    public Long tradeId;

    public boolean isProxyOrder;

    public String rackNo;

    public String stationOrderCode;

    public String proxyOrderCode;

    public int proxyOrderOptions;

    public boolean schoolStation;

    public String stationServiceCode;

    public CNStationOrder() {
        // Creates the station and sender objects up front, so a new order has non-null stationDTO
        // and senderDTO until they are reassigned. goods is not created here and starts null.
        stationDTO = new StationStationDTO();
        senderDTO = new ContactDTO();
    }


    /**
     * 代发订单状态
     * 0--待寻找
     * 1--已接单
     * 2--已揽件
     * 3--已超时
     * 4--取消订单
     */
    public Integer proxyOrderStatus;
}
