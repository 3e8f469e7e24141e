package com.milavan.commonlibrary.net.domain;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Whether the station user is a student, as the student-judge reply gives it.
 */
public class StationUserTypeDTO implements IMTOPDataObject {
    private boolean student;

    public boolean isStudent() {
        return student;
    }

    public void setStudent(boolean student) {
        this.student = student;
    }
}
