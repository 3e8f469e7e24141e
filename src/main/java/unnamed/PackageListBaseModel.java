/*
 * Shared logic for paged package-list queries. Each subclass chooses the request type and response
 * class. queryPackages builds a fixed request around the caller's page numbers, and handleResponse
 * turns a subclass's response into a success PackageListEvent. For errors matching the subclass's
 * request type, the error handler posts a failed event with the error's properties copied into it.
 */
package unnamed;

import com.milavan.wireless.packagelist.data.api.request.MtopMilavanLpcPackageserviceQuerypackagedatalistRequest;
import com.milavan.wireless.packagelist.data.api.response.MtopMilavanLpcPackageserviceQuerypackagedatalistResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;

/**
 * 包裹列表查询基类
 */
public abstract class PackageListBaseModel extends BaseMtopModel {

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    PackageListBaseModel(){}

    /**
     * 包裹数据查询
     */
    public void queryPackages(int currentPage, int pageSize){
        // Page values are sent unchecked, while the app name, the dynamic-info string and the
        // station and temporality flags are the same on every call.
        MtopMilavanLpcPackageserviceQuerypackagedatalistRequest nbpPackageserviceQuerypackagedatalistRequest = new MtopMilavanLpcPackageserviceQuerypackagedatalistRequest();
        nbpPackageserviceQuerypackagedatalistRequest.appName = "GUOGUO";
        nbpPackageserviceQuerypackagedatalistRequest.currentPage = currentPage;
        nbpPackageserviceQuerypackagedatalistRequest.pageSize = pageSize;
        nbpPackageserviceQuerypackagedatalistRequest.needDynInfo ="{'needFindTemporality':true,'needAppointment':true}";
        nbpPackageserviceQuerypackagedatalistRequest.needStationInfo = true;
        nbpPackageserviceQuerypackagedatalistRequest.needTemporality= true;

        // Both the request tag and the expected response class come from the subclass, so one
        // request builder serves every list variant.
        mMtopUtil.sendRequest(nbpPackageserviceQuerypackagedatalistRequest, getRequestType(), getResponseType());
    }


    /**
     * Expects a non-null response with non-null data.
     */
    void handleResponse(MtopMilavanLpcPackageserviceQuerypackagedatalistResponse object) {
        PackageListEvent event = new PackageListEvent(true,mRequestSource);
        // count is filled from totalPage, the number of pages, not the number of packages.
        event.count = object.data.totalPage;
        event.packageList = object.data.packages;

        mEventBus.post(event);
    }

    abstract Class getResponseType();

    public void onEvent(MtopErrorEvent object) {
        if (object.getRequestType() == getRequestType()) {
            PackageListEvent event = new PackageListEvent(false,mRequestSource);
            copyErrorProperties(object, event);
            mEventBus.post(event);
        }
    }
}
