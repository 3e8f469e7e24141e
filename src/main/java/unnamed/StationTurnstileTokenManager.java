/*
 * Requests a station-turnstile token and posts the outcome as a TurnstileTokenResponse: true with
 * the token data on success, false with the error details copied over on failure.
 */
package unnamed;

import com.milavan.wireless.mtop.request.MtopGetTokenForStationTurnstileRequest;
import com.milavan.wireless.mtop.response.MtopGetTokenForStationTurnstileResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 扫码开门信息管理者
 */
public class StationTurnstileTokenManager extends BaseMtopApi {

    private static StationTurnstileTokenManager instance;

    public static synchronized StationTurnstileTokenManager getInstance() {
        if (null == instance) {
            instance = new StationTurnstileTokenManager();
        }
        return instance;
    }

    private StationTurnstileTokenManager() {

    }

    public void queryStationTurnstileToken() {
        MtopGetTokenForStationTurnstileRequest request = new MtopGetTokenForStationTurnstileRequest();
        mMtopUtil.request(request, ECNMtopRequestType.API_GET_STATION_TURNSTILE_TOKEN.ordinal(),
                MtopGetTokenForStationTurnstileResponse.class);
    }

    public void onEvent(MtopGetTokenForStationTurnstileResponse response) {
        // The success wrapper is built first but posted only when the response, its data and the
        // data's model are all present; otherwise no event is posted and a waiting subscriber
        // hears nothing.
        TurnstileTokenResponse tokenResponse = new TurnstileTokenResponse(true);
        if (null != response && null != response.getData()
                && null != response.getData().model) {
            tokenResponse.tokenData = response.getData();
            mEventBus.post(tokenResponse);
        }
    }

    public void onEvent(ApiError errorEvent) {
        // Matched against the same ordinal the request was sent with; copyErrorProperties fills
        // the failure wrapper from the ApiError before it is posted.
        if (errorEvent.getRequestType() == ECNMtopRequestType.API_GET_STATION_TURNSTILE_TOKEN.ordinal()) {
            TurnstileTokenResponse tokenResponse = new TurnstileTokenResponse(false);
            this.copyErrorProperties(errorEvent, tokenResponse);
            mEventBus.post(tokenResponse);
        }
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_STATION_TURNSTILE_TOKEN.ordinal();
    }
}
