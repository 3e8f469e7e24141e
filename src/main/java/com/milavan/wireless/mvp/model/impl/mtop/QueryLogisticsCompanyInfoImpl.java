/*
 * Fetches the list of logistics companies through an MTOP request and reports the outcome as a
 * GetLogisticsCompanyListEvent on the event bus. A caller gets the lazily created singleton and
 * calls query. When a reply is handed to the response handler, it posts a success or failure event
 * that carries the raw data string. The error handler posts a failure event, but only for errors
 * tagged with this request's type. Blank input is answered at once with a failure event, and no
 * request is sent.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.event.GetLogisticsCompanyListEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.request.MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListRequest;
import com.milavan.wireless.mtop.response.MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListResponse;
import com.milavan.wireless.mvp.model.IQueryLogisticsCompanyInfo;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.StringUtil;

public class QueryLogisticsCompanyInfoImpl extends BaseAPI implements IQueryLogisticsCompanyInfo {
    /*$delegate_field*/public static volatile transient /*cross*/ IpChange $ipChange;
    
    private static QueryLogisticsCompanyInfoImpl instance;

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and build
     * two instances; the instance is never reset afterwards.
     */
    public static synchronized QueryLogisticsCompanyInfoImpl getInstance() {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (QueryLogisticsCompanyInfoImpl) ipChange
                        .ipc$dispatch("14ed6a95"/* Generated @id */, new Object[]{});
        if (instance == null) {
            instance = new QueryLogisticsCompanyInfoImpl();
        }
        return instance;
    }

    private QueryLogisticsCompanyInfoImpl() {
    }

    @Override
    public void query(String version, String cptype) {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1d1ff2e3"/* Generated @id */, new Object[]{this, version, cptype});
            return;
        }
        // A blank version or cptype posts a failure event with null data and sends no request, so
        // the caller still hears back on the bus for this call.
        if (StringUtil.isBlank(version) || StringUtil.isBlank(cptype)) {
            mEventBus.post(new GetLogisticsCompanyListEvent(false, null));
            return;
        }
        MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListRequest companyListRequest = new MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListRequest();
        companyListRequest.version = version;
        companyListRequest.cptype = cptype;
        companyListRequest.srcfrom = "guoguo";
        // The type passed here is the same ordinal the error handler matches on, which is how this
        // class picks out failures of its own request.
        mMtopUtil.sendRequest(companyListRequest, getRequestType(), MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListResponse.class);
    }

    @Override
    public int getRequestType() {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Number) ipChange
                    .ipc$dispatch("5651102d"/* Generated @id */, new Object[]{this})).
                intValue();

        return ECNMtopRequestType.API_GET_LOGISTICS_COMPANY_LIST.ordinal();
    }

    public void onEvent(MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListResponse response) {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("59d0a77d"/* Generated @id */, new Object[]{this, response});
            return;
        }
        // Success means a non-blank data string; a reply whose data is blank is posted as a
        // failure, yet the event still carries that data.
        boolean isSuccess = false;
        if (StringUtil.isNotBlank(response.getData())) {
            isSuccess = true;
        }
        String data = response.getData();
        mEventBus.post(new GetLogisticsCompanyListEvent(isSuccess, data));
    }

    public void onEvent(MtopErrorEvent mtopErrorEvent) {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5219cf71"/* Generated @id */, new Object[]{this, mtopErrorEvent});
            return;
        }
        // Only errors tagged with the logistics-company-list request type lead to an event; any
        // other MtopErrorEvent handed here is ignored.
        if (mtopErrorEvent.getRequestType() == ECNMtopRequestType.API_GET_LOGISTICS_COMPANY_LIST.ordinal()) {
            // The system-error flag is the only detail of the error that is carried over to
            // subscribers.
            mEventBus.post(new GetLogisticsCompanyListEvent(false, null).setSystemError(mtopErrorEvent.isSystemError()));
        }
    }

    /**
     * Always throws InstantReloadException naming the requested key, its hash code and this class,
     * so no superclass call can be routed through here.
     */
    public static Object ipc$super(QueryLogisticsCompanyInfoImpl impl, String methodKey, Object... args)
            throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/mvp/model/impl/mtop/QueryLogisticsCompanyInfoImpl"));
    }
}
