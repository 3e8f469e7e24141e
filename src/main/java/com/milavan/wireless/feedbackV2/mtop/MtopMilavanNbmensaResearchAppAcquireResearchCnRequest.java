package com.milavan.wireless.feedbackV2.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the survey service for the survey of one scene.
 */
public class MtopMilavanNbmensaResearchAppAcquireResearchCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbmensa.research.app.acquireresearch.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String sceneId = null;

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
