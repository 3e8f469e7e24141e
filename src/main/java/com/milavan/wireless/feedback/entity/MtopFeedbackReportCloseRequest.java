package com.milavan.wireless.feedback.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for the survey close API: the user closed survey researchCode shown from sourceFrom.
 */
public class MtopFeedbackReportCloseRequest implements Serializable, IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbmensa.research.researchservice.close";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String sourceFrom = null;
    private String researchCode = null;

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public void setResearchCode(String researchCode) {
        this.researchCode = researchCode;
    }
}
