package com.milavan.wireless.feedbackV2.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reports one user behaviour (viewing or leaving a page, an inline position shown) to the survey
 * service, which may answer with a survey to show.
 */
public class MtopMilavanNbmensaBehaviorReportCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbmensa.behavior.report.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String identifier = null;
    private String type = null;
    private String extension = null;
    private boolean sync = false;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }
}
