/*
 * Queries and deletes the virtual package shown as a guide item. The query result is posted as an
 * AdItemEvent and the delete result as a RequestResultEvent. The two calls use separate request
 * types on one shared instance. The error handler checks both types itself rather than using
 * getRequestType, which names only the query.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.packagelist.data.api.request.MtopMilavanNbpickupDeleteVirtualpackageserviceRequest;
import com.milavan.wireless.packagelist.data.api.request.MtopMilavanNbpickupGetVirtualpackageserviceRequest;
import com.milavan.wireless.packagelist.data.api.response.MtopMilavanNbpickupDeleteVirtualpackageserviceResponse;
import com.milavan.wireless.packagelist.data.api.response.MtopMilavanNbpickupGetVirtualpackageserviceResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;

/**
 * 虚拟包裹部分
 */
public class VirtualPackageModel extends BaseMtopModel {

    private static VirtualPackageModel instance;

    private VirtualPackageModel() {
    }

    public synchronized static VirtualPackageModel getInstance() {
        if (instance == null) {
            instance = new VirtualPackageModel();
        }
        return instance;
    }

    /**
     * Only the query type is returned here, and delete errors are matched by their own constant in
     * the error handler.
     */
    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_VIRTUAL_PACKAGE.ordinal();
    }

    public void queryVirtualPackage() {
        MtopMilavanNbpickupGetVirtualpackageserviceRequest request = new MtopMilavanNbpickupGetVirtualpackageserviceRequest();
        mMtopUtil.sendRequest(request, ECNMtopRequestType.API_QUERY_VIRTUAL_PACKAGE.ordinal(), MtopMilavanNbpickupGetVirtualpackageserviceResponse.class);
    }

    public void deleteVirtualPackage(long packId) {
        MtopMilavanNbpickupDeleteVirtualpackageserviceRequest request = new MtopMilavanNbpickupDeleteVirtualpackageserviceRequest();
        // packId is sent as given, with no check that it came from an earlier query.
        request.packageId = packId;

        mMtopUtil.sendRequest(request, ECNMtopRequestType.API_DELETE_VIRTUAL_PACKAGE.ordinal(), MtopMilavanNbpickupDeleteVirtualpackageserviceResponse.class);
    }

    public void onEvent(MtopMilavanNbpickupGetVirtualpackageserviceResponse object) {
        AdItemEvent event = new AdItemEvent(true,mRequestSource);

        // When showGuide is false, only that flag is copied and every item field stays unset. When
        // it is true, all item fields are copied along with the flag. For example, a false
        // response yields an event with no packageId or title. object.data must be non-null here.
        if(!object.data.showGuide){
            event.showGuide = object.data.showGuide;
        }else{
            event.packageId = object.data.packageId;
            event.cpName = object.data.cpName;
            event.itemTitle = object.data.itemTitle;
            event.lastTraceDesc = object.data.lastTraceDesc;
            event.statusDesc = object.data.statusDesc;
            event.itemImg = object.data.itemImg;
            event.clickJumpUrl = object.data.clickJumpUrl;
            event.stationName = object.data.stationName;
            event.remark = object.data.remark;
            event.status = object.data.status;
            event.showGuide = object.data.showGuide;
        }

        mEventBus.post(event);
    }

    public void onEvent (MtopMilavanNbpickupDeleteVirtualpackageserviceResponse object) {
        RequestResultEvent event = new RequestResultEvent(true,mRequestSource);
        // The true flag only means a response arrived, while result carries the server's own
        // outcome of the delete.
        event.result = object.data.result;
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent object) {
        // Query and delete failures map to different event types, so listeners can tell which call
        // failed.
        if (object.getRequestType() == ECNMtopRequestType.API_QUERY_VIRTUAL_PACKAGE.ordinal()) {
            mEventBus.post(new AdItemEvent(false,mRequestSource));
        }else if(object.getRequestType() == ECNMtopRequestType.API_DELETE_VIRTUAL_PACKAGE.ordinal()){
            mEventBus.post(new RequestResultEvent(false,mRequestSource));
        }
    }

}
