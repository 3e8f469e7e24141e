/*
 * Reports that the user is online with one request; any reply logs a tracking click and posts
 * AckResponseSecond(true), while an error for this request type posts AckResponseSecond(false)
 * with the error details copied in.
 */
package unnamed;

import com.milavan.wireless.mtop.request.MtopMilavanNbpickupReportUserOnlineEventRequest;
import com.milavan.wireless.mtop.response.MtopMilavanNbpickupReportUserOnlineEventResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 用户上报在线信息处理者
 */
public class UserOnlineReporter extends BaseMtopApi {

    private static UserOnlineReporter instance;

    public static synchronized UserOnlineReporter getInstance() {
        if (null == instance) {
            instance = new UserOnlineReporter();
        }
        return instance;
    }

    private UserOnlineReporter() {

    }

    public void reportUserOnline() {
        MtopMilavanNbpickupReportUserOnlineEventRequest request = new MtopMilavanNbpickupReportUserOnlineEventRequest();
        mMtopUtil.request(request, ECNMtopRequestType.API_REPORT_USER_ONLINE_EVENT.ordinal(),
                MtopMilavanNbpickupReportUserOnlineEventResponse.class);
    }

    public void onEvent(MtopMilavanNbpickupReportUserOnlineEventResponse response) {
        // The response body is not inspected; receiving a reply at all counts as success.
        PageTracker.ctrlClick("Page_CNHome", "appaliveconfirm");
        mEventBus.post(new AckResponseSecond(true));
    }

    public void onEvent(ApiError errorEvent) {
        // Errors for other request types are ignored.
        if (errorEvent.getRequestType() == ECNMtopRequestType.API_REPORT_USER_ONLINE_EVENT.ordinal()) {
            AckResponseSecond ackResponse = new AckResponseSecond(false);
            this.copyErrorProperties(errorEvent, ackResponse);
            mEventBus.post(ackResponse);
        }
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_REPORT_USER_ONLINE_EVENT.ordinal();
    }
}
