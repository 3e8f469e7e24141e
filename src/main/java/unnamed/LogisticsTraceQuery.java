/*
 * Sends the logistics trace query for one mail number and turns its reply into a PackageItemEvent
 * on the inherited event bus. queryTrace fills a request with the order code, mail number, carrier
 * code, scene and a fixed set of display flags. It then sends the request tagged with this model's
 * request type. The first result of a reply becomes the event's package item, and an error with
 * the same request type becomes a failed event carrying the system-error flag.
 */
package unnamed;

import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsPackageItem;
import com.milavan.wireless.logisticsdetail.data.api.request.MtopTaobaoLogisticstracedetailserviceQueryalltraceRequest;
import com.milavan.wireless.logisticsdetail.data.api.response.MtopTaobaoLogisticstracedetailserviceQueryalltraceResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;

public class LogisticsTraceQuery extends BaseMtopModel {
	
	private static LogisticsTraceQuery instance;
	
	/**
	 * Creates the shared instance on first use; synchronized guards against concurrent first
	 * calls.
	 */
	public static synchronized LogisticsTraceQuery getInstance() {
		if(instance == null){
			instance = new LogisticsTraceQuery();
		}
		return instance;
	}
	
	private LogisticsTraceQuery() {
	}
	
	public void queryTraceManually(String milavanOrderCode,String mailNo,String cpCode){
		// Manual queries always use the scene "manual" and never use add-to-package mode.
		queryTrace(milavanOrderCode, mailNo, cpCode, false, "manual");
	}

	public void queryTrace(String milavanOrderCode,String mailNo,String cpCode,boolean isAddToPackage,String scene) {
		MtopTaobaoLogisticstracedetailserviceQueryalltraceRequest request=new MtopTaobaoLogisticstracedetailserviceQueryalltraceRequest();
		request.setOrderCode(milavanOrderCode);
		request.setMailNo(mailNo);
		request.setCpCode(cpCode);
		request.setScene(scene);
		// These display flags are set to true on every query, and callers have no parameter to
		// change them.
		request.setIsStandard(true);
		request.setIsShowItem(true);
		request.setIsAccoutOut(true);
		request.setIsShowTradeDetail(true);
		request.setIsUnique(true);
		request.setIsShowExpressMan(true);
		request.setIsShowLastOneService(true);
		request.setIsShowProgressbar(true);
		request.setIgnoreInvalidNode(true);
		request.setIsShowConsignDetail(true);
		request.setIsShowTemporalityService(true);
		request.setIsShowCommonService(true);
		request.setIsOrderByAction(true);
		request.setIsShowExceptionDetail(true);
		request.setIsShowServiceProvider(true);
		request.setIsShowDeliveryProgress(true);
		request.setIsShowPingjia(true);
		request.setIsShowComplaint(true);
		request.setIsShowAllDetail(true);
		request.setIsOnlineService(true);
		request.setIsShowStationProxyOrder(true);
		request.setIsStandardActionCode(true);
		request.setIsShowAppointment(true);
		request.setAppName("GUOGUO");
		request.setActor("RECEIVER");
		
		// Sends the add-to-package flag as a small JSON string in the client params; for example,
		// true gives {"isAddToPackage":true}.
		if(isAddToPackage)
			request.setClientParams("{\"isAddToPackage\":true}");
		else
			request.setClientParams("{\"isAddToPackage\":false}");
		mMtopUtil.request(request,getRequestType(),MtopTaobaoLogisticstracedetailserviceQueryalltraceResponse.class);
	}

	@Override
	protected int getRequestType() {
		return ECNMtopRequestType.API_QUERY_LOGISTIC_BY_MAILNO_LD.ordinal();
	}
	

	public void onEvent(MtopTaobaoLogisticstracedetailserviceQueryalltraceResponse response){
		
		LogisticsPackageItem item = null;
		boolean isSuccess = false;
		// Success needs a non-empty result list, and only its first element is passed on. A null
		// or empty reply posts a failed event with a null item.
		if(response != null && response.getData() != null && response.getData().result != null
				&& response.getData().result.size() > 0){
			item = response.getData().result.get(0);
			isSuccess = true;
		}
		mEventBus.post(new PackageItemEvent(isSuccess, item) );
	}
	
	public void onEvent(MtopErrorEvent errorEvent){
		// Ignores errors for other request types, so this model only answers its own failures.
		if(errorEvent.getRequestType() == getRequestType()){
			mEventBus.post(new PackageItemEvent(false, null).setSystemError(errorEvent.isSystemError()));
		}
	}
}
