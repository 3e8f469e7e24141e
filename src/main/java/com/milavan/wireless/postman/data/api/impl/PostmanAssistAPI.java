/*
 * Issues several sender-side MTOP queries and turns their responses into events on the bus: the
 * sender entry by location, the service time list for an area, and recommended couriers. It also
 * handles sender price info responses. Each request is tagged with its own ECNMtopRequestType
 * ordinal, and the single error handler uses that ordinal to post the matching failure event. Each
 * success event is flagged by whether the response data is non-null. It also clears the current
 * user's cached order-create entity in shared preferences.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.IPostmanAssistAPI;
import com.milavan.wireless.postman.data.api.entity.OrderSenderPriceInfoEntity;
import com.milavan.wireless.postman.data.api.entity.entry.SenderEntryDTO;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeDTO;
import com.milavan.wireless.postman.data.api.request.MtopNborderfrontNBGrabServiceQuerySenderEntryRequest;
import com.milavan.wireless.postman.data.api.request.MtopNborderfrontNbCourierServiceGetRecommendCouriersRequest;
import com.milavan.wireless.postman.data.api.request.MtopNborderfrontNbSenderOrderServiceQueryServiceTimeListRequest;
import com.milavan.wireless.postman.data.api.response.MtopCnwirelessCNSenderServiceQuerySenderPriceInfoResponse;
import com.milavan.wireless.postman.data.api.response.MtopNborderfrontNBGrabServiceQuerySenderEntryResponse;
import com.milavan.wireless.postman.data.api.response.MtopNborderfrontNbCourierServiceGetRecommendCouriersResponse;
import com.milavan.wireless.postman.data.api.response.MtopNborderfrontNbSenderOrderServiceQueryServiceTimeListResponse;
import com.milavan.wireless.postman.data.event.GetRecommendCouriersEvent;
import com.milavan.wireless.postman.data.event.QuerySenderEntryEventV2;
import com.milavan.wireless.postman.data.event.QuerySenderPriceInfoEvent;
import com.milavan.wireless.postman.data.event.QueryServiceListEventV2;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;

public class PostmanAssistAPI extends BaseAPI implements IPostmanAssistAPI {

	private static PostmanAssistAPI mInstance;
	/**
	 * Sent as the source of every sender entry query.
	 */
	private static final String QUERY_SENDER_ENTRY_SOURCE = "guoguo";

	public synchronized static PostmanAssistAPI getInstance() {
		if (null == mInstance)
			mInstance = new PostmanAssistAPI();
		return mInstance;
	}

	@Override
	public void querySenderEntryV2(double longitude, double latitude, boolean openLocation, boolean locationFailed) {
		MtopNborderfrontNBGrabServiceQuerySenderEntryRequest request = new MtopNborderfrontNBGrabServiceQuerySenderEntryRequest();
		request.setLongitude(longitude);
		request.setLatitude(latitude);
        request.setOpenLocation(openLocation);
        request.setLocationFailed(locationFailed);
		request.setSource(QUERY_SENDER_ENTRY_SOURCE);
		// Tagged with API_querySenderEntryV2 so the error handler can tell this request apart from
		// the others.
		mMtopUtil.request(request, ECNMtopRequestType.API_querySenderEntryV2.ordinal(),
				MtopNborderfrontNBGrabServiceQuerySenderEntryResponse.class);
	}

	@Override
	public void queryServiceListV2(long areaId){
		MtopNborderfrontNbSenderOrderServiceQueryServiceTimeListRequest request = new MtopNborderfrontNbSenderOrderServiceQueryServiceTimeListRequest();
		request.setAreaId(areaId);
		request.setOrderSource(0L);
		mMtopUtil.request(request, ECNMtopRequestType.API_queryServiceListV2.ordinal(),
				MtopNborderfrontNbSenderOrderServiceQueryServiceTimeListResponse.class);
	}


	/**
	 * A response with null data still posts an event, but its success flag is false.
	 */
	public void onEvent(MtopNborderfrontNBGrabServiceQuerySenderEntryResponse response) {
		SenderEntryDTO entry = response.getData();
		AppMonitor.Alarm.a("SendMail", "UnfinishedOrderGetting");
		mEventBus.post(new QuerySenderEntryEventV2(entry != null, entry));
	}

	public void onEvent(MtopNborderfrontNbSenderOrderServiceQueryServiceTimeListResponse response) {
		AppMonitor.Alarm.a("SendMail", "ServiceListGetting");
		// Checks for null data before reading serviceTimeDTO. A missing value at either level
		// gives a failed event.
		ServiceTimeDTO entry = response.getData() == null ? null : response.getData().serviceTimeDTO;
		mEventBus.post(new QueryServiceListEventV2(entry != null, entry));
	}

	/**
	 * Price info responses are handled here even though no method in this class sends that
	 * request. The success flag is again whether the data is non-null.
	 */
	public void onEvent(MtopCnwirelessCNSenderServiceQuerySenderPriceInfoResponse response) {
		OrderSenderPriceInfoEntity entry = response.getData();
		mEventBus.post(new QuerySenderPriceInfoEvent(entry != null, entry));
	}

	public void onEvent(MtopNborderfrontNbCourierServiceGetRecommendCouriersResponse response){
		mEventBus.post(new GetRecommendCouriersEvent(response.getData() != null, response.getData()));
	}

	/**
	 * Because getRequestType returns -1, errors are routed by comparing the event's type with each
	 * query's ordinal. The first two cases also call AppMonitor.Alarm.a with a "-1" argument and a
	 * message. A type that matches none of the four cases is ignored.
	 */
	public void onEvent(MtopErrorEvent event) {
		if (event.getRequestType() == ECNMtopRequestType.API_querySenderEntryV2.ordinal()) {
			AppMonitor.Alarm.a("SendMail", "UnfinishedOrderGetting", "-1", "API_querySenderEntry error");
			mEventBus.post(new QuerySenderEntryEventV2(false, null));
		} else if (event.getRequestType() == ECNMtopRequestType.API_queryServiceListV2.ordinal()) {
			AppMonitor.Alarm.a("SendMail", "ServiceListGetting", "-1", "API_queryServiceList error");
			mEventBus.post(new QueryServiceListEventV2(false, null));
		} else if (event.getRequestType() == ECNMtopRequestType.API_QUERY_SENDER_PRICE_INFO.ordinal()) {
			mEventBus.post(new QuerySenderPriceInfoEvent(false, null));
		} else if (event.getRequestType() == ECNMtopRequestType.API_getRecommendCouriers.ordinal()){
			mEventBus.post(new GetRecommendCouriersEvent(false ,null));
		}
	}

	/**
	 * Each query in this class passes its own ordinal to the request rather than this value.
	 */
	@Override
	protected int getRequestType() {
		return -1;
	}

	private PostmanAssistAPI() {
	}

	/**
	 * Scopes the cache entry to one user. For a user id of 42, the key is
	 * postman_order_create_entity_42.
	 */
	private String getOrderCreateEntityCacheKey() {
		return "postman_order_create_entity_" + RuntimeUtils.getInstance().getUserId();
	}

	@Override
	public void clearOrderCreateEntity() {
		// Without a logged-in user who has a non-blank id, the key would not name any user, so
		// nothing is cleared.
		if (!RuntimeUtils.isLogin() || StringUtil.isBlank(RuntimeUtils.getInstance().getUserId())) {
			return;
		}
		// Clears the entry by storing an empty string under the key rather than removing it.
		SharedPreUtils.getInstance(MilavanApplication.getInstance())
			.saveStorage(getOrderCreateEntityCacheKey(), "");
	}

	@Override
	public void getRecommendCouriers(long userId, double longitude, double latitude, boolean openLocation) {
		MtopNborderfrontNbCourierServiceGetRecommendCouriersRequest request = new MtopNborderfrontNbCourierServiceGetRecommendCouriersRequest();
		request.setUserId(userId);
		request.setLongitude(longitude);
		request.setLatitude(latitude);
		request.setOpenLocation(openLocation);
		// Tagged with API_getRecommendCouriers, which the error handler maps to a failed
		// GetRecommendCouriersEvent.
		mMtopUtil.request(request, ECNMtopRequestType.API_getRecommendCouriers.ordinal(),
				MtopNborderfrontNbCourierServiceGetRecommendCouriersResponse.class);
	}
}
