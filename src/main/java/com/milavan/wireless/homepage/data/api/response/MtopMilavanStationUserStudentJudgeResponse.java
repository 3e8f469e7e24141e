/*
 * Wraps the student-judge result as a BaseOutDo whose public data field holds the payload. getData
 * narrows the return type to the student-judge response-data class.
 */
package com.milavan.wireless.homepage.data.api.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanStationUserStudentJudgeResponse extends BaseOutDo {
    public MtopMilavanStationUserStudentJudgeResponseData data;

    @Override
    public MtopMilavanStationUserStudentJudgeResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanStationUserStudentJudgeResponseData data) {
        this.data = data;
    }
}
