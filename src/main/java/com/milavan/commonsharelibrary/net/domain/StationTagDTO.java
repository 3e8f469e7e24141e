/*
 * Serializable subset of the station bean: the same service list, supportAlipay, kuaidiNoHand and
 * standardPrice fields, with names and types identical to MBStationDTO.
 */
package com.milavan.commonsharelibrary.net.domain;

import java.io.Serializable;
import java.util.List;
import com.milavan.commonlibrary.net.dto.MBStationServiceDTO;

public class StationTagDTO implements Serializable{

	/**
	 * 附加服务
	 */
    private  List<MBStationServiceDTO>  stationServiceInfos;
    /**
     *  支付宝支付
     */
    private Boolean supportAlipay;

	/**
	 * 快递免手工
	 */
    private Boolean kuaidiNoHand;

	/**
	 * 标准资费
	 */
	private boolean standardPrice;

	/**
	 * The service list is returned as the stored reference, not a copy.
	 */
	public List<MBStationServiceDTO> getStationServiceInfos() {
		return stationServiceInfos;
	}

	public void setStationServiceInfos(
			List<MBStationServiceDTO> stationServiceInfos) {
		this.stationServiceInfos = stationServiceInfos;
	}

	/**
	 * supportAlipay and kuaidiNoHand are Boolean and may be null, while standardPrice is a
	 * primitive that defaults to false.
	 */
	public Boolean getSupportAlipay() {
		return supportAlipay;
	}

	public void setSupportAlipay(Boolean supportAlipay) {
		this.supportAlipay = supportAlipay;
	}

	public Boolean getKuaidiNoHand() {
		return kuaidiNoHand;
	}

	public void setKuaidiNoHand(Boolean kuaidiNoHand) {
		this.kuaidiNoHand = kuaidiNoHand;
	}

    public boolean isStandardPrice() {
        return standardPrice;
    }

    public void setStandardPrice(boolean standardPrice) {
        this.standardPrice = standardPrice;
    }
}
