package com.milavan.wireless.feedback.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for the survey event report API: what the user did (eventAction) with the survey
 * researchCode in scene sceneId.
 */
public class MtopFeedbackReportRequest implements Serializable, IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbmensa.research.researchservice.report";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String sceneId = null;
    private String researchCode = null;
    private String eventAction = null;

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setResearchCode(String researchCode) {
        this.researchCode = researchCode;
    }

    public void setEventAction(String eventAction) {
        this.eventAction = eventAction;
    }
}
