/*
 * Holds one StationUserTypeDTO as the model of the student-judge response data; getModel returns
 * null until setModel has been called.
 */
package com.milavan.commonlibrary.net.mtop.user;

import com.milavan.commonlibrary.net.domain.StationUserTypeDTO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationUserStudentJudgeResponseData implements IMTOPDataObject {
    private StationUserTypeDTO model;

    public StationUserTypeDTO getModel() {
        return model;
    }

    public void setModel(StationUserTypeDTO model) {
        this.model = model;
    }
}
