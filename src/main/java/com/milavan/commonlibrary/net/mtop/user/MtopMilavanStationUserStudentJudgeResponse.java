/*
 * Envelope for the student-judge call; its getData override returns the judge response data type
 * directly, null until setData supplies it.
 */
package com.milavan.commonlibrary.net.mtop.user;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanStationUserStudentJudgeResponse extends BaseOutDo {
    private MtopMilavanStationUserStudentJudgeResponseData data;

    @Override
    public MtopMilavanStationUserStudentJudgeResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanStationUserStudentJudgeResponseData data) {
        this.data = data;
    }
}
