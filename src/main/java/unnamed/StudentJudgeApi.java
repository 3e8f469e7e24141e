/*
 * Singleton that runs the student judge query, which takes no parameters, and posts the outcome as
 * a StudentJudgeEvent. The response handler puts the model from the response data into a
 * successful event. An ApiError with this API's request type becomes a failed event carrying the
 * copied error properties.
 */
package unnamed;

import com.milavan.wireless.homepage.rpc.request.MtopMilavanStationUserStudentJudgeRequest;
import com.milavan.wireless.homepage.rpc.response.MtopMilavanStationUserStudentJudgeResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class StudentJudgeApi extends BaseMtopApi {

    private static StudentJudgeApi instance;

    public static synchronized StudentJudgeApi getInstance() {
        if (instance == null) {
            instance = new StudentJudgeApi();
        }
        return instance;
    }

    private StudentJudgeApi(){}

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_CHECK_IF_SCHOOL_USER.ordinal();
    }

    public void queryStudentJudge() {
        MtopMilavanStationUserStudentJudgeRequest request = new MtopMilavanStationUserStudentJudgeRequest();
        mMtopUtil.request(request, getRequestType(), MtopMilavanStationUserStudentJudgeResponse.class);
    }

    public void onEvent(MtopMilavanStationUserStudentJudgeResponse response) {
        StudentJudgeEvent event = new StudentJudgeEvent(true);
        // Expects data to be present, since response.data.model is read directly.
        event.studentInfo = response.data.model;
        mEventBus.post(event);
    }

    public void onEvent(ApiError errorEvent) {
        if(errorEvent.getRequestType() == getRequestType()) {
            StudentJudgeEvent event = new StudentJudgeEvent(false);
            copyErrorProperties(errorEvent, event);
            mEventBus.post(event);
        }
    }
}
