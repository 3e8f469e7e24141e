/*
 * Response wrapper for the student-judge query. getData narrows the return type, so callers reach
 * the data and its StudentInfo model without casting.
 */
package com.milavan.wireless.homepage.rpc.response;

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
