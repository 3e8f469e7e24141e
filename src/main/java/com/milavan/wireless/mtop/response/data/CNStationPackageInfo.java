/*
 * Station package details: barcode, carrier name, order id, shelf and goods list. Every field is a
 * reference with no default, so each one, tradeId included, may be null.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.CNLogisticGoodDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNStationPackageInfo implements IMTOPDataObject {
    /**
     * 物流包裹条码
     */
    public String authCode;
    /**
     * 物流包裹所属承运公司名称
     */
    public String cpCompanyName;
    /**
     * 订单id
     */
    public Long tradeId;
    /**
     * 货架
     */
    public String rackNo;
    /**
     * 物流包裹列表
     */
    public List<CNLogisticGoodDTO> goods;
}
