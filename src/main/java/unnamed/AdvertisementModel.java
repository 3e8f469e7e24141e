/*
 * Fetches operational advertisement data for the unsigned and signed package lists and reports it
 * as an AdPackageListEvent. One lazily created instance sends the request tagged with the
 * advertisement request type. The response handler copies both lists into a success event, and the
 * error handler posts a failed event only for errors carrying that same type.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.packagelist.data.api.request.MtopNbmarketcenterAdvertiseserviceQueryadvertiseRequest;
import com.milavan.wireless.packagelist.data.api.response.MtopNbmarketcenterAdvertiseserviceQueryadvertiseResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;

/**
 * 运营包裹数据
 */
public class AdvertisementModel extends BaseMtopModel {

    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static AdvertisementModel instance;

    private AdvertisementModel() {
    }

    /**
     * Synchronized, so two concurrent first calls cannot create two instances.
     */
    public synchronized static AdvertisementModel getInstance() {
        if (instance == null) {
            instance = new AdvertisementModel();
        }
        return instance;
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_PACKAGE_ADVERTISEMENT.ordinal();
    }

    public void queryAdvertisement() {
        MtopNbmarketcenterAdvertiseserviceQueryadvertiseRequest request = new MtopNbmarketcenterAdvertiseserviceQueryadvertiseRequest();
        // Both business types travel as one comma-separated string, matching the two list fields
        // read back in onEvent.
        request.bizTypes = "guoguo_unsigned_package,guoguo_signed_package";

        mMtopUtil.sendRequest(request, ECNMtopRequestType.API_QUERY_PACKAGE_ADVERTISEMENT.ordinal(), MtopNbmarketcenterAdvertiseserviceQueryadvertiseResponse.class);
    }

    public void onEvent(MtopNbmarketcenterAdvertiseserviceQueryadvertiseResponse object) {
        AdPackageListEvent event = new AdPackageListEvent(true,mRequestSource);
        // A missing response or missing data still produces a success event, just with both list
        // fields left unset.
        if(object != null && object.data != null){
            event.guoguo_unsigned_package = object.data.guoguo_unsigned_package;
            event.guoguo_signed_package = object.data.guoguo_signed_package;
        }
            mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent object) {
        // Errors from other request types are ignored here.
        if (object.getRequestType() == getRequestType()) {
            mEventBus.post(new AdPackageListEvent(false,mRequestSource));
        }
    }

}
