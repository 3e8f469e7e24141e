/*
 * Runs the student-judge query and publishes the outcome as a StudentInfoEvent.
 * requestStudentJudge sends the request tagged with the school-user request type. The response
 * handler takes response.data.model as the event's studentInfo. The error handler posts a failure
 * event with copied error properties when the error's request type matches.
 */
package unnamed;

import com.milavan.wireless.homepage.data.api.request.MtopMilavanStationUserStudentJudgeRequest;
import com.milavan.wireless.homepage.data.api.response.MtopMilavanStationUserStudentJudgeResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;

public class StudentJudgeManager extends BaseMtopModel {

    public static synchronized StudentJudgeManager getInstance() {
        if(instance==null){
            instance = new StudentJudgeManager();
        }
        return instance;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private StudentJudgeManager() {

    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_CHECK_IF_SCHOOL_USER.ordinal();
    }

    public void requestStudentJudge() {
        MtopMilavanStationUserStudentJudgeRequest request = new MtopMilavanStationUserStudentJudgeRequest();
        mMtopUtil.request(request, getRequestType(), MtopMilavanStationUserStudentJudgeResponse.class);
    }

    /**
     * Reads response.data.model without checks, so the response must carry non-null data.
     */
    public void onEvent(MtopMilavanStationUserStudentJudgeResponse response) {
        StudentInfoEvent event = new StudentInfoEvent(true);
        event.studentInfo = response.data.model;
        mEventBus.post(event);
    }

    /**
     * Error events from every request arrive here, so the ordinal comparison keeps other models'
     * errors from producing a student failure.
     */
    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() != getRequestType())
            return;

        StudentInfoEvent failureEvent = new StudentInfoEvent(false);
        copyErrorProperties(event,failureEvent);
        mEventBus.post(failureEvent);
    }

    private static StudentJudgeManager instance;
}
