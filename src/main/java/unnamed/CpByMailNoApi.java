/*
 * Looks up which carriers match a mail number and posts the result on the event bus as a
 * CpInfoListResponse. queryCpByMailNo sends the request. A response with a non-empty result list
 * posts success, tagged with the source set through setRequestSource. An empty result or an error
 * of this request type posts failure.
 */
package unnamed;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.request.MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoRequest;
import com.milavan.wireless.mtop.response.MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.List;

public class CpByMailNoApi extends BaseMtopApi{
    private static CpByMailNoApi instance;

    public static synchronized CpByMailNoApi getInstance() {
        if (instance == null) {
            instance = new CpByMailNoApi();
        }
        return instance;
    }

    private CpByMailNoApi() {
        super();
    }


    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_QUERY_CP_BY_MAILNO.ordinal();
    }

    public void queryCpByMailNo(String mailNo) {
        MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoRequest request =
                new MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoRequest();
        request.setMailNo(mailNo);
        // Sends under the same request type that getRequestType returns, so errors for this call
        // pass the check in the error handler.
        mMtopUtil.request(request, ECNMtopRequestType.API_QUERY_CP_BY_MAILNO.ordinal(),
                MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoResponse.class);
    }

    public void onEvent(MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoResponse response) {
        // The data is read without a null check. A null or empty result posts a failure event.
        List result = response.getData().result;
        if (result != null && result.size() > 0) {
            CpInfoListResponse cilr = new CpInfoListResponse(true, result);
            // Only the success event carries the request source. It is the value last set on the
            // shared instance, not one tied to this particular call.
            cilr.requestSource = mRequestSource;
            mEventBus.post(cilr);
        } else {
            mEventBus.post(new CpInfoListResponse(false));
        }
    }

    public void onEvent(MtopErrorEvent error) {
        if (error.getRequestType() == getRequestType()) {
            CpInfoListResponse cilr = new CpInfoListResponse(false);
            mEventBus.post(cilr);
        }
    }
}
