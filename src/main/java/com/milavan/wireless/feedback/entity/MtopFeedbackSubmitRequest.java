/*
 * Parameters for the submit call: the API name and version, two boolean flags that start as true,
 * and the submission payload. Every field has a setter, so each request object can be changed on
 * its own.
 */
package com.milavan.wireless.feedback.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopFeedbackSubmitRequest implements Serializable, IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbmensa.research.researchservice.submit";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * The payload is held as a single String rather than a FeedbackSubmitData object. It stays
     * null until setResearchSubmitResearchRequest is called.
     */
    private String researchSubmitResearchRequest = null;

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

    public String getResearchSubmitResearchRequest() {
        return researchSubmitResearchRequest;
    }

    public void setResearchSubmitResearchRequest(String researchSubmitResearchRequest) {
        this.researchSubmitResearchRequest = researchSubmitResearchRequest;
    }

}
