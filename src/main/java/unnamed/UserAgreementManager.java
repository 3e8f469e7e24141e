/*
 * Handles two user-agreement calls, one fetching the agreement info and one reporting it, each
 * sent with its own request-type ordinal. A fetched result is posted as a UserAgreementHolder; the
 * report result becomes a VersionResponse, true with the server's result or false on an error.
 */
package unnamed;

import com.milavan.wireless.mtop.request.MtopMilavanGuoguouserUseragreementinfoGetRequest;
import com.milavan.wireless.mtop.request.MtopMilavanGuoguouserUseragreementinfoReportRequest;
import com.milavan.wireless.mtop.response.MtopMilavanGuoguouserUseragreementinfoGetResponse;
import com.milavan.wireless.mtop.response.MtopMilavanGuoguouserUseragreementinfoReportResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 用户协议管理者
 */
public class UserAgreementManager extends BaseMtopApi {

    private static UserAgreementManager instance;

    public static synchronized UserAgreementManager getInstance() {
        if (null == instance) {
            instance = new UserAgreementManager();
        }
        return instance;
    }

    private UserAgreementManager() {

    }


    @Override
    protected int getRequestType() {
        // The requests and the error handler in this class use explicit ordinals rather than this
        // value.
        return 0;
    }

    public void queryUserProtocol() {
        MtopMilavanGuoguouserUseragreementinfoGetRequest request = new MtopMilavanGuoguouserUseragreementinfoGetRequest();
        mMtopUtil.request(request, ECNMtopRequestType.API_QUERY_USER_PROTOCOL.ordinal(),
                MtopMilavanGuoguouserUseragreementinfoGetResponse.class);
    }

    public void onEvent(MtopMilavanGuoguouserUseragreementinfoGetResponse response) {
        // Null data posts nothing; the holder wraps the data object as received.
        if (null != response.getData()) {
            UserAgreementHolder holder =  new UserAgreementHolder(response.getData());
            mEventBus.post(holder);
        }
    }

    public void reportUserProtocol() {
        MtopMilavanGuoguouserUseragreementinfoReportRequest request = new MtopMilavanGuoguouserUseragreementinfoReportRequest();
        mMtopUtil.request(request, ECNMtopRequestType.API_REPORT_USER_PROTOCOL.ordinal(),
                MtopMilavanGuoguouserUseragreementinfoReportResponse.class);
    }

    public void onEvent(MtopMilavanGuoguouserUseragreementinfoReportResponse response) {
        // Success carries the report data's result; null data posts nothing, so no VersionResponse
        // reaches subscribers in that case.
        if (null != response.getData()) {
            VersionResponse vResponse = new VersionResponse(true,
                    response.getData().result);
            mEventBus.post(vResponse);
        }
    }

    public void onEvent(ApiError errorEvent) {
        // Only report errors post a failure; a failed fetch of the agreement info posts nothing
        // here.
        if (errorEvent.getRequestType() == ECNMtopRequestType.API_REPORT_USER_PROTOCOL.ordinal()) {
            mEventBus.post(new VersionResponse(false));
        }
    }
}
