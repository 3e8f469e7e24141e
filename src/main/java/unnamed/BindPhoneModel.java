/*
 * Sends a phone-binding request and turns its outcome into one BindPhoneResultEvent posted on the
 * inherited event bus. requestPhoneBind sends the request tagged with this model's request type. A
 * reply arrives through one onEvent overload and an error through the other, and each path posts a
 * result.
 */
package unnamed;

import com.milavan.wireless.logisticsdetail.data.api.entity.BindPhoneRelationResult;
import com.milavan.wireless.logisticsdetail.data.api.request.MtopMilavanGuoguouserConfirmPhonebindRequest;
import com.milavan.wireless.logisticsdetail.data.api.response.MtopMilavanGuoguouserConfirmPhonebindResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;

public class BindPhoneModel extends BaseMtopModel {
	private static BindPhoneModel instance;
	
	/**
	 * Creates the shared model on first use; synchronized so that concurrent first calls do not
	 * build two instances.
	 */
	public static synchronized BindPhoneModel getInstance() {
		if(instance == null){
			instance = new BindPhoneModel();
		}
		return instance;
	}
	
	private BindPhoneModel() {
		
	}
	
	public void requestPhoneBind(String mobile){
		MtopMilavanGuoguouserConfirmPhonebindRequest request=new MtopMilavanGuoguouserConfirmPhonebindRequest();
		request.mobile = mobile;
		mMtopUtil.request(request,getRequestType(),MtopMilavanGuoguouserConfirmPhonebindResponse.class);
	}

	public void onEvent(MtopMilavanGuoguouserConfirmPhonebindResponse response){
		// A missing reply or reply data counts as failure; otherwise the server's own result flag
		// is passed on unchanged.
		if(response != null && response.data != null){
			BindPhoneRelationResult relationResult=response.data;
			mEventBus.post(new BindPhoneResultEvent(relationResult.result));
		} else {
			mEventBus.post(new BindPhoneResultEvent(false));
		}
	}
	
	public void onEvent(MtopErrorEvent errorEvent){
		// Only errors tagged with this model's request type become a failed result; errors from
		// other requests are ignored.
		if(errorEvent.getRequestType() == getRequestType()){
			mEventBus.post(new BindPhoneResultEvent(false));
		}
	}
	
	@Override
	protected int getRequestType() {
		return ECNMtopRequestType.API_QUERY_BIND_PHONE_RELATION.ordinal();
	}
	
}
