/*
 * MTOP data object for one station order. It carries the buyer, the carrier company, order,
 * station and tracking codes, status and error status, stage dates, the goods list and proxy-order
 * fields.
 */
package com.milavan.wireless.mtop.business.datamodel;

import java.util.Date;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNStationOrder implements IMTOPDataObject {
    public String authCode;
    public Long buyerId;
    public String buyerNick;
    public Long cpCompanyId;
    public String cpCompanyName;
    /**
     * senderDTO and stationDTO start as new instances rather than null, so their fields can be
     * read on a freshly built order.
     */
    public ContactDTO senderDTO = new ContactDTO();
    public Integer errorStatus;
    public Date gmtArrived;
    public Date gmtLoadup;
    public Date gmtPickup;
    public Date gmtSend;
    /**
     * goods has no initial value and stays null until it is assigned, unlike the two DTO fields.
     */
    public List<CNLogisticGoodDTO> goods;
    public boolean isProxyOrder;
    public String lgOrderCode;
    public Long lgOrderId;
    public String mailNo;
    public Integer orderType;
    public String proxyOrderCode;
    public int proxyOrderOptions;
    public Integer proxyOrderStatus;
    public String rackNo;
    public boolean schoolStation;
    public String stationOrderCode;
    public Long stationOrderId;
    public String stationServiceCode;
    public StationStationDTO stationDTO = new StationStationDTO();
    public Integer status;
    public Long tradeId;
}
