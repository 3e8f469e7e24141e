/*
 * Sends the student-judge request with no parameters, and a UserTypeBusinessListener stores the
 * result in shared preferences instead of returning it.
 */
package com.milavan.commonlibrary.net.request.user;

import android.content.Context;

import com.milavan.commonlibrary.net.mtop.user.MtopMilavanStationUserStudentJudgeRequest;
import com.milavan.commonlibrary.net.mtop.user.MtopMilavanStationUserStudentJudgeResponse;

import unnamed.MtopRequestSender;

public class UserTypeBusiness extends MtopRequestSender {
    private Context context;

    public UserTypeBusiness(Context context) {
        super(false, true, new UserTypeBusinessListener(context));
        this.context = context;
    }

    /**
     * Each call starts a new request tagged 90007, and callers read the outcome later from the
     * "is_student" preference.
     */
    public void getStationUserType() {
        startRequest(new MtopMilavanStationUserStudentJudgeRequest(),
                MtopMilavanStationUserStudentJudgeResponse.class, 90007);
    }
}
