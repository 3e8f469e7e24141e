/*
 * Looks up a complaint order by its order code and posts the outcome as a ComplainFlowDetailEvent.
 * Requests and error filtering share the API_QUERY_COMPLAIN_DETAIL ordinal from getRequestType, so
 * only failures of this query are reported.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.ComplainFlowDetailEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNComplainServiceQueryComplainOrderRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNComplainServiceQueryComplainOrderResponse;
import com.milavan.wireless.mvp.model.IQueryComplainDetailAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryComplainDetailAPI extends BaseAPI implements
		IQueryComplainDetailAPI {
	private static QueryComplainDetailAPI mInstance;

	public synchronized static QueryComplainDetailAPI getInstance() {
		if (mInstance == null) {
			mInstance = new QueryComplainDetailAPI();
		}
		return mInstance;
	}

	private QueryComplainDetailAPI() {

	}

	@Override
	public void complainDetailInfo(String orderCode) {
		MtopCnwirelessCNComplainServiceQueryComplainOrderRequest request = new MtopCnwirelessCNComplainServiceQueryComplainOrderRequest();
		request.setOrderCode(orderCode);
		mMtopUtil.request(request, getRequestType(),
				MtopCnwirelessCNComplainServiceQueryComplainOrderResponse.class);
	}

	@Override
	protected int getRequestType() {
		return ECNMtopRequestType.API_QUERY_COMPLAIN_DETAIL.ordinal();
	}

	public void onEvent(
			MtopCnwirelessCNComplainServiceQueryComplainOrderResponse response) {
		// Every response is posted as success together with whatever getData returns, including
		// null. Subscribers must therefore check the data themselves.
		ComplainFlowDetailEvent flowDetailEvent = new ComplainFlowDetailEvent(
				true);
		flowDetailEvent.setData(response.getData());
		mEventBus.post(flowDetailEvent);
	}

	public void onEvent(MtopErrorEvent errorEvent) {
		if (errorEvent.getRequestType() == getRequestType()) {
			ComplainFlowDetailEvent cfde = new ComplainFlowDetailEvent(false);
			// A failure carries success false plus the system-error flag, and the success path
			// never sets that flag.
			cfde.setSystemError(true);
			mEventBus.post(cfde);
		}
	}
}
