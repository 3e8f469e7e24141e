/*
 * Queries time-express package data from one logistics service in four ways: the unsigned count,
 * the full unsigned list, a page of signed packages, and a page of unevaluated packages. Each
 * asynchronous query sends its request with its own request-type ordinal and response class, and
 * the matching onEvent handler wraps the reply's data in a success event. The MtopErrorEvent
 * handler uses the ordinal to send each failure back to the event type of the query that caused
 * it. syncQuerySignedPackagesDetail instead returns the parsed reply directly to its caller.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.LogisticTimeExpressEvent;
import com.milavan.wireless.eventbus.event.LogisticTimeExpressSignedPackageDetailEvent;
import com.milavan.wireless.eventbus.event.LogisticTimeExpressUnEvaluatedPackageDetailEvent;
import com.milavan.wireless.eventbus.event.LogisticTimeExpressUnSignedPackageDetailEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticTimeExpressServiceQuerySignedPackagesRequest;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticTimeExpressServiceQueryUnEvaluatePackagesRequest;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticTimeExpressServiceQueryUnSignedTimeExpressPackagesRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressDetailResponse;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressSignedPackageDetailResponse;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressUnEvaluatedPackageDetailResponse;
import com.milavan.wireless.mvp.model.ILogisticTimeExpressServiceAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import mtopsdk.mtop.util.MtopConvert;

public class LogisticTimeExpressServiceImpl extends BaseAPI implements ILogisticTimeExpressServiceAPI {
    /**
     * The count query and the unsigned-list query use the same request class. "COUNT" asks for
     * only the count and "ALL" asks for the full list.
     */
    private static final String Type_All = "ALL";
    private static final String Type_Count = "COUNT";
    private static LogisticTimeExpressServiceImpl mInstance;

    /**
     * Lazily creates the single shared instance; synchronized so concurrent first calls cannot
     * build two.
     */
    public static synchronized LogisticTimeExpressServiceImpl getInstance() {
        if (mInstance == null) {
            mInstance = new LogisticTimeExpressServiceImpl();
        }
        return mInstance;
    }

    private LogisticTimeExpressServiceImpl() {
    }

    @Override
    public void queryUnSignedTimeExpressPackages() {
        MtopCnwirelessCNLogisticTimeExpressServiceQueryUnSignedTimeExpressPackagesRequest request = new MtopCnwirelessCNLogisticTimeExpressServiceQueryUnSignedTimeExpressPackagesRequest();
        // With queryType COUNT, the reply comes back as a count response and is posted as a
        // LogisticTimeExpressEvent.
        request.setQueryType(Type_Count);
        mMtopUtil.request(request,
                ECNMtopRequestType.API_GET_TIMEEXPRESSCOUNT.ordinal(),
                MtopCnwirelessLogisticTimeExpressCountResponse.class);
    }

    @Override
    protected int getRequestType() {
        // Returns the count query's ordinal, but the query methods here pass their ordinals
        // explicitly rather than calling this.
        return ECNMtopRequestType.API_GET_TIMEEXPRESSCOUNT.ordinal();
    }

    @Override
    public void queryUnSignedPackagesDetail() {
        MtopCnwirelessCNLogisticTimeExpressServiceQueryUnSignedTimeExpressPackagesRequest request = new MtopCnwirelessCNLogisticTimeExpressServiceQueryUnSignedTimeExpressPackagesRequest();
        // Same request class as the count query, but "ALL", a different request-type ordinal and
        // the detail response class route the reply to the
        // LogisticTimeExpressUnSignedPackageDetailEvent handler.
        request.setQueryType(Type_All);
        mMtopUtil.request(request,
                ECNMtopRequestType.API_GET_TIMEEXPRESSDETAIL.ordinal(),
                MtopCnwirelessLogisticTimeExpressDetailResponse.class);
    }

    /**
     * Takes its arguments as (pageSize, currentPage), the reverse order of
     * queryUnEvaluatePackages. Both values are copied unchanged into the request.
     */
    @Override
    public void querySignedPackagesDetail(int pageSize, int currentPage) {
        MtopCnwirelessCNLogisticTimeExpressServiceQuerySignedPackagesRequest request = new MtopCnwirelessCNLogisticTimeExpressServiceQuerySignedPackagesRequest();
        request.setCurrentPage(currentPage);
        request.setPageSize(pageSize);

        mMtopUtil.request(request,
                ECNMtopRequestType.API_GET_TIMEEXPRESS_SIGNPACKAGE.ordinal(),
                MtopCnwirelessLogisticTimeExpressSignedPackageDetailResponse.class);
    }

    /**
     * Takes its arguments as (currentPage, pageSize). For example, queryUnEvaluatePackages(1, 20)
     * asks for page 1 with 20 entries per page.
     */
    @Override
    public void queryUnEvaluatePackages(int currentPage, int pageSize) {
        MtopCnwirelessCNLogisticTimeExpressServiceQueryUnEvaluatePackagesRequest request = new MtopCnwirelessCNLogisticTimeExpressServiceQueryUnEvaluatePackagesRequest();
        request.setCurrentPage(currentPage);
        request.setPageSize(pageSize);

        mMtopUtil.request(request,
                ECNMtopRequestType.API_GET_TIMEEXPRESS_UNEVALUATED.ordinal(),
                MtopCnwirelessLogisticTimeExpressUnEvaluatedPackageDetailResponse.class);
    }

    /**
     * Builds the same request with the same request type as querySignedPackagesDetail. It then
     * parses the raw reply's byte data with MtopConvert.jsonToOutputDO into the response class and
     * returns it; this method posts no event.
     */
    @Override
    public MtopCnwirelessLogisticTimeExpressSignedPackageDetailResponse syncQuerySignedPackagesDetail(int pageSize, int currentPage) {
        MtopCnwirelessCNLogisticTimeExpressServiceQuerySignedPackagesRequest request = new MtopCnwirelessCNLogisticTimeExpressServiceQuerySignedPackagesRequest();
        request.setCurrentPage(currentPage);
        request.setPageSize(pageSize);
        return (MtopCnwirelessLogisticTimeExpressSignedPackageDetailResponse) MtopConvert.jsonToOutputDO(mMtopUtil.requestSync(request, ECNMtopRequestType.API_GET_TIMEEXPRESS_SIGNPACKAGE.ordinal(), MtopCnwirelessLogisticTimeExpressSignedPackageDetailResponse.class).getBytedata(), MtopCnwirelessLogisticTimeExpressSignedPackageDetailResponse.class);
    }

    /**
     * Each of the four response handlers posts a success event wrapping getData() as it is. All
     * four response types expose data typed as TimeExpressCountData.
     */
    public void onEvent(MtopCnwirelessLogisticTimeExpressCountResponse response) {
        MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data = response.getData();
        mEventBus.post(new LogisticTimeExpressEvent(true, data));
    }

    public void onEvent(MtopCnwirelessLogisticTimeExpressDetailResponse response) {
        MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data = response.getData();
        mEventBus.post(new LogisticTimeExpressUnSignedPackageDetailEvent(true, data));
    }

    public void onEvent(MtopCnwirelessLogisticTimeExpressSignedPackageDetailResponse response) {
        MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data = response.getData();
        mEventBus.post(new LogisticTimeExpressSignedPackageDetailEvent(true, data));
    }

    public void onEvent(MtopCnwirelessLogisticTimeExpressUnEvaluatedPackageDetailResponse response) {
        MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data = response.getData();
        mEventBus.post(new LogisticTimeExpressUnEvaluatedPackageDetailEvent(true, data));
    }

    /**
     * Matches a failure to its query by request-type ordinal and posts that query's event with
     * success false, null data and the error's system-error flag. setSystemError returns the
     * event, so it can be posted in one expression. Errors of any other request type are ignored.
     */
    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == ECNMtopRequestType.API_GET_TIMEEXPRESSCOUNT.ordinal()) {
            mEventBus.post(new LogisticTimeExpressEvent(false, null).setSystemError(event.isSystemError()));
        } else if (event.getRequestType() == ECNMtopRequestType.API_GET_TIMEEXPRESSDETAIL.ordinal()) {
            mEventBus.post(new LogisticTimeExpressUnSignedPackageDetailEvent(false, null).setSystemError(event.isSystemError()));
        } else if (event.getRequestType() == ECNMtopRequestType.API_GET_TIMEEXPRESS_SIGNPACKAGE.ordinal()) {
            mEventBus.post(new LogisticTimeExpressSignedPackageDetailEvent(false, null).setSystemError(event.isSystemError()));
        } else if (event.getRequestType() == ECNMtopRequestType.API_GET_TIMEEXPRESS_UNEVALUATED.ordinal()) {
            mEventBus.post(new LogisticTimeExpressUnEvaluatedPackageDetailEvent(false, null).setSystemError(event.isSystemError()));
        }
    }

}
