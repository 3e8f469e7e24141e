/*
 * Requests a station turnstile token over MTOP and hands it to subscribers as a
 * QueryStationOSSTokenEvent on the event bus. requestStationTurnstileToken sends a request with no
 * fields set, tagged with the turnstile-token request type. The response handler posts a success
 * event carrying the response data. The error handler posts a failure event, but only for errors
 * of that type. One lazily created instance serves all callers.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.components.event.QueryStationOSSTokenEvent;
import com.milavan.wireless.mtop.request.MtopGetTokenForStationTurnstileRequest;
import com.milavan.wireless.mtop.response.MtopGetTokenForStationTurnstileResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class StationTurnstileTokenServiceAPI extends BaseAPI {
    /*$delegate_field*/public static volatile transient /*cross*/ IpChange $ipChange;
    
    private static StationTurnstileTokenServiceAPI instance;

    /**
     * Synchronized lazy creation; the private constructor leaves this as the only way to get an
     * instance.
     */
    public static synchronized StationTurnstileTokenServiceAPI getSharedInstance() {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (StationTurnstileTokenServiceAPI) ipChange
                        .ipc$dispatch("ad9e2c3"/* Generated @id */, new Object[]{});
        if (instance == null) {
            instance = new StationTurnstileTokenServiceAPI();
        }
        return instance;
    }

    private StationTurnstileTokenServiceAPI() {
    }

    public void requestStationTurnstileToken() {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d17ac563"/* Generated @id */, new Object[]{this});
            return;
        }
        MtopGetTokenForStationTurnstileRequest request = new MtopGetTokenForStationTurnstileRequest();
        // This ordinal tag is what the error handler and getRequestType compare, so all three must
        // name the same enum constant.
        mMtopUtil.sendRequest(request, ECNMtopRequestType.API_GET_STATION_TURNSTILE_TOKEN.ordinal(), MtopGetTokenForStationTurnstileResponse.class);
    }

    public void onEvent(MtopGetTokenForStationTurnstileResponse mtopGetTokenForStationTurnstileResponse) {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ed30a091"/* Generated @id */, new Object[]{this, mtopGetTokenForStationTurnstileResponse});
            return;
        }
        // The event is built before the null checks below, so it is created even for replies that
        // end up posting nothing.
        QueryStationOSSTokenEvent queryStationOSSTokenEvent = new QueryStationOSSTokenEvent(true);
        // If the response, its data or the data's model is null, no event is posted, so
        // subscribers hear nothing for that reply.
        if (mtopGetTokenForStationTurnstileResponse != null && mtopGetTokenForStationTurnstileResponse.getData() != null && mtopGetTokenForStationTurnstileResponse.getData().model != null) {
            // tokenData holds the whole data object, not just its model field, which the check
            // above has already ensured is non-null.
            queryStationOSSTokenEvent.tokenData = mtopGetTokenForStationTurnstileResponse.getData();
            mEventBus.post(queryStationOSSTokenEvent);
        }
    }

    public void onEvent(MtopErrorEvent mtopErrorEvent) {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5219cf71"/* Generated @id */, new Object[]{this, mtopErrorEvent});
            return;
        }
        // Only errors tagged with the turnstile-token request type lead to an event; any other
        // MtopErrorEvent handed here is ignored.
        if (mtopErrorEvent.getRequestType() == ECNMtopRequestType.API_GET_STATION_TURNSTILE_TOKEN.ordinal()) {
            QueryStationOSSTokenEvent queryStationOSSTokenEvent = new QueryStationOSSTokenEvent(false);
            // The error details are copied before post, so subscribers see them on the failure
            // event.
            copyErrorProperties(mtopErrorEvent, queryStationOSSTokenEvent);
            mEventBus.post(queryStationOSSTokenEvent);
        }
    }

    @Override
    public int getRequestType() {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Number) ipChange
                    .ipc$dispatch("5651102d"/* Generated @id */, new Object[]{this})).
                intValue();

        return ECNMtopRequestType.API_GET_STATION_TURNSTILE_TOKEN.ordinal();
    }

    /**
     * Always throws InstantReloadException naming the requested key, its hash code and this class.
     */
    public static Object ipc$super(StationTurnstileTokenServiceAPI api, String methodKey, Object... args)
            throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()),
                "com/milavan/wireless/mvp/model/impl/mtop/StationTurnstileTokenServiceAPI"));
    }
}
