/*
 * Asks the server to hide one care package and reports the result as a PackageIdEvent.
 * hideCarePackage stores the id on the shared instance before sending, so the response handler can
 * pair the server's result with that id. An error of this model's request type produces a failed
 * event that carries no id.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.packagelist.data.api.request.MtopNbmarketcenterClientpackagelistserviceDeleteRequest;
import com.milavan.wireless.packagelist.data.api.response.MtopNbmarketcenterClientpackagelistserviceDeleteResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;

/**
 * 隐藏"关怀包裹"
 */
public class HideCarePackageModel extends BaseMtopModel {

    private static HideCarePackageModel instance;

    /**
     * Holds only the id from the latest hideCarePackage call, and the success event carries
     * whatever value is here when the response is handled.
     */
    private String packageId;

    private HideCarePackageModel() {
    }

    public synchronized static HideCarePackageModel getInstance() {
        if (instance == null) {
            instance = new HideCarePackageModel();
        }
        return instance;
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_HIDE_CARE_PACKAGE.ordinal();
    }

    public void hideCarePackage(String packageSource, String packageId) {
        this.packageId = packageId;

        MtopNbmarketcenterClientpackagelistserviceDeleteRequest request = new MtopNbmarketcenterClientpackagelistserviceDeleteRequest();
        // String.valueOf turns a null id into the text "null".
        request.setPackageId(String.valueOf(packageId));
        request.setPackageSource( packageSource);

        mMtopUtil.sendRequest(request, ECNMtopRequestType.API_HIDE_CARE_PACKAGE.ordinal(), MtopNbmarketcenterClientpackagelistserviceDeleteResponse.class);
    }

    public void onEvent(MtopNbmarketcenterClientpackagelistserviceDeleteResponse object) {
        // Requires both the response and its data to be non-null, because result is read directly.
        PackageIdEvent event = new PackageIdEvent(object.getData().result, packageId);
        mEventBus.post(event);
    }


    public void onEvent(MtopErrorEvent object) {
        if (object.getRequestType() == getRequestType()) {
            mEventBus.post(new PackageIdEvent(false));
        }
    }

}
