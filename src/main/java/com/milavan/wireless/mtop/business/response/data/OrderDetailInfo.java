/*
 * Detail view of one order, wrapping the OrderInfo with payment, evaluation, pickup code, courier,
 * dispatch records, tips and cancellation state.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderDetailInfo implements IMTOPDataObject {
	
	public OrderInfo orderInfo;
	public String payType;
	public boolean witherEvaluate;
	public int evaluateScore;
	public String evaluateDesc;
	public String pickupCode;
	/**
	 * The predicted pickup date and the three spend or stand times are raw longs here, unlike the
	 * Date fields of OrderInfo.
	 */
	public long predictGotDate;
	public CourierInfo courierInfo;
	public OrderPayInfoDTO orderPayInfoDTO;
	public List<DispatchRecordDTO> dispatchRecord;
	public List<String> tips;
	public boolean canCancel;
	public boolean canceled;
	public String cancelReason;
	public long grabSpendTime;
	public long gotSpandTime;
	public long grabStandTime;

}
