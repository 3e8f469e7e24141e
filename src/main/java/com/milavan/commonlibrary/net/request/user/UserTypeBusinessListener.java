/*
 * Saves whether the current user is a student as the boolean "is_student" in the "userdata"
 * preferences. One editor is created in the constructor and reused for every callback, and each
 * callback writes and commits.
 */
package com.milavan.commonlibrary.net.request.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavan.commonlibrary.net.domain.StationUserTypeDTO;
import com.milavan.commonlibrary.net.mtop.user.MtopMilavanStationUserStudentJudgeResponse;
import com.milavan.commonlibrary.weex.net.WeexBaseRemoteBusinessListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class UserTypeBusinessListener extends WeexBaseRemoteBusinessListener {
    private Context context;
    private SharedPreferences.Editor editor;

    public UserTypeBusinessListener(Context context) {
        super(context);
        this.context = context;
        SharedPreferences preferences = context.getSharedPreferences("userdata", Context.MODE_APPEND);
        editor = preferences.edit();
    }

    @Override
    public void onError(MtopResponse mtopResponse, Object errorMessage, int id) {
        // A failure stores false, so readers cannot tell a failed request from a user who is not a
        // student.
        editor.putBoolean("is_student", false);
        editor.commit();
    }

    @Override
    public void onSuccess(MtopResponse mtopResponse, BaseOutDo baseOutDo, Object successContent) {
        boolean isStudent = false;
        if (baseOutDo != null && baseOutDo instanceof MtopMilavanStationUserStudentJudgeResponse) {
            MtopMilavanStationUserStudentJudgeResponse response = (MtopMilavanStationUserStudentJudgeResponse) baseOutDo;
            if (response.getData() != null) {
                StationUserTypeDTO model = response.getData().getModel();

                // True only with the expected response type, non-null data, a non-null model and
                // isStudent() true; every other path keeps false.
                isStudent = model != null && model.isStudent();
            }
        }
        editor.putBoolean("is_student", isStudent);
        // commit writes synchronously on the callback's thread.
        editor.commit();
    }
}
