/*
 * Fetches a page of logistic packages filtered by logistic status and reports the package list, or
 * a failure, as a QueryTBLogisticPackagesBaseEvent. getTBLogisticPackages sends the request tagged
 * with API_GET_TBLOGISTIC_PACKAGES. The response handler forwards the packages field, and the
 * error handler answers only errors with that tag. There is no getInstance, so callers construct
 * instances directly.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryTBLogisticPackagesBaseEvent;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticPackageItem;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticDetailServiceQueryTBLogisticPackagesRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNLogisticDetailServiceQueryTBLogisticPackagesResponse;
import com.milavan.wireless.mvp.model.IQueryTBLogisticPackagesAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.ArrayList;

public class QueryTBLogisticPackagesAPI extends BaseAPI implements IQueryTBLogisticPackagesAPI {
    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_TBLOGISTIC_PACKAGES.ordinal();
    }

    @Override
    public void getTBLogisticPackages(int logisticStatus, int pageSize, int currentPage) {
        MtopCnwirelessCNLogisticDetailServiceQueryTBLogisticPackagesRequest request = new MtopCnwirelessCNLogisticDetailServiceQueryTBLogisticPackagesRequest();
        // The status, page and page size are passed through unchanged, with no range checks.
        request.setLogicticStatus(logisticStatus);
        request.setCurrentPage(currentPage);
        request.setPageSize(pageSize);

        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNLogisticDetailServiceQueryTBLogisticPackagesResponse.class);

    }

    public void onEvent(MtopCnwirelessCNLogisticDetailServiceQueryTBLogisticPackagesResponse response) {
        // Only the packages field of the response data reaches listeners.
        ArrayList<TBLogisticPackageItem> packages = response.getData().packages;

        mEventBus.post(new QueryTBLogisticPackagesBaseEvent(true, packages));
    }

    public void onEvent(MtopErrorEvent mtopErrorEvent) {
        if (mtopErrorEvent.getRequestType() == getRequestType()) {
            // The failure event has a null list and keeps the error's system-error flag, so
            // listeners can tell system errors from other failures.
            mEventBus.post(new QueryTBLogisticPackagesBaseEvent(false, null).setSystemError(mtopErrorEvent.isSystemError()));
        }
    }
}
