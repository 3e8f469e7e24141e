/*
 * Sends a request to hide an ad package through the inherited mtop request utility and turns its
 * outcome into a CloseAdStatusEvent on the event bus. One shared instance is used: hideAdPackage
 * stores the caller's status code, and the result handler that runs next copies it onto the event.
 * A response posts its data's result flag, and a matching error posts false.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.packagelist.data.api.request.AdvertiseReportadsRequest;
import com.milavan.wireless.packagelist.data.api.response.AdvertiseReportadsResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;

public class AdHideRequester extends BaseMtopModel {

    private static AdHideRequester instance;
    /**
     * Holds the status code from the latest hideAdPackage call; every event posted afterwards
     * carries this value.
     */
    private String statusCode;

    private AdHideRequester(){

    }

    public static synchronized AdHideRequester getInstance(){
        if(instance == null){
            instance = new AdHideRequester();
        }
        return instance;
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_HIDE_AD_PACKAGE.ordinal();
    }

    public void hideAdPackage(String reportId,String statusCode){
        this.statusCode = statusCode;
        AdvertiseReportadsRequest adHideRequest = new AdvertiseReportadsRequest();
        adHideRequest.reportId = reportId;
        adHideRequest.action = "cate_close";
        adHideRequest.actContent = "d7";
        mMtopUtil.request(adHideRequest,getRequestType(),AdvertiseReportadsResponse.class);
    }

    public void onEvent(AdvertiseReportadsResponse response){
        boolean flag = false;
        // A response without data counts as failure, so flag stays false.
        if(response.data != null){
            flag = response.data.result;
        }
        CloseAdStatusEvent event = new CloseAdStatusEvent(flag);
        event.statusCode = statusCode;
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent mtopErrorEvent) {
        // Only errors tagged with this model's request type are handled; other errors are ignored
        // here.
        if (mtopErrorEvent.getRequestType() == getRequestType()) {
            CloseAdStatusEvent event = new CloseAdStatusEvent(false);
            event.statusCode = statusCode;
            mEventBus.post(event);
        }
    }

}
