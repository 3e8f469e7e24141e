/*
 * Parameters for the acquire call: the API name and version, two boolean flags, and the sceneId
 * and sourceFrom values. Every field, including the API name and version, is an instance field
 * with a setter, so each request object can be changed on its own.
 */
package com.milavan.wireless.feedback.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopFeedbackAcquireRequest implements Serializable, IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbmensa.research.researchservice.acquire";
    private String VERSION = "1.0";
    /**
     * Both flags start as true. sceneId and sourceFrom stay null until a caller sets them.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String sceneId = null;
    private String sourceFrom = null;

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

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }
}
