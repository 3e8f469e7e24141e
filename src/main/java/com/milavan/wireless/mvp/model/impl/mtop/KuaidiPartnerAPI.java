/*
 * Queries partner information for a start and end area id and posts a KuaidiPartnerEvent. The
 * success handler validates the reply before it declares success: the data object, its success
 * flag, its inner data and the KuaidiPartnerInfos list must all be present. A reply that fails
 * these checks is posted as a failure. Errors tagged with this class's request type are also
 * posted as failures, with the error event's system-error flag attached.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.KuaidiPartnerEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppResponse;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppResponseData;
import com.milavan.wireless.mvp.model.IKuaidiPartnerAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class KuaidiPartnerAPI extends BaseAPI implements IKuaidiPartnerAPI {

    private static KuaidiPartnerAPI mInstance;

    /**
     * Lazily builds the single shared instance; synchronized so concurrent first calls share one
     * object.
     */
    public static synchronized KuaidiPartnerAPI getInstance(){
        if(mInstance == null){
            mInstance = new KuaidiPartnerAPI();
        }
        return mInstance;
    }

    private KuaidiPartnerAPI(){
    }


    @Override
    public void queryKuaidiPartner(long startAreaId, long endAreaId) {
        MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppRequest request = new MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppRequest();
        // Both area ids are passed through unchanged.
        request.setStartAreaId(startAreaId);
        request.setEndAreaId(endAreaId);
        mMtopUtil.request(request,getRequestType(),MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_KUAIDI_PARTNER.ordinal();
    }

    public void onEvent(MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppResponse response){
        MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppResponseData data= response.getData();
        // The checks run left to right and stop at the first false one, so each field is read only
        // when the one before it exists. For example, data present with success true but data.data
        // null takes the else branch, the same as a null data object.
        if (data!=null && data.success && data.data!=null && data.data.KuaidiPartnerInfos!=null){
            KuaidiPartnerEvent event = new KuaidiPartnerEvent(true);
            // The whole outer data object is attached, so subscribers reach the list through
            // data.data.KuaidiPartnerInfos.
            event.data = data;
            mEventBus.post(event);
        } else {
            // setSystemError is not called on this failure, unlike in the error handler below.
            mEventBus.post(new KuaidiPartnerEvent(false));
        }
    }

    public void onEvent(MtopErrorEvent event){
        if (event.getRequestType() == getRequestType()){
            // This chain posts the event because setSystemError returns it. The flag is copied
            // from the incoming error event.
            mEventBus.post(new KuaidiPartnerEvent(false).setSystemError(event.isSystemError()));
        }
    }
}
