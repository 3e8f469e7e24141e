/*
 * Describes a call that carries no business parameters, only the API name, version and the ecode
 * and session flags. Each is a per-instance field with a default and a getter and setter pair.
 * Because there are no payload fields, a plain new instance is already complete.
 */
package com.milavan.commonlibrary.net.mtop.user;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanStationUserStudentJudgeRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.milavan.station.user.studentJudge";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;


    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }
}
