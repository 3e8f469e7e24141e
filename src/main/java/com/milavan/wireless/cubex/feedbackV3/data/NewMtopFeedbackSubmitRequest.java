package com.milavan.wireless.cubex.feedbackV3.data;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for the light survey submit API: the answers as one JSON text.
 */
public class NewMtopFeedbackSubmitRequest implements Serializable, IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbmensa.research.researchservice.submit.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String researchSubmitResearchRequest = null;

    public void setResearchSubmitResearchRequest(String researchSubmitResearchRequest) {
        this.researchSubmitResearchRequest = researchSubmitResearchRequest;
    }
}
