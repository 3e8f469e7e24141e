package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop:mtop.milavan.crowd.query
 * Asks whether the logged-in user belongs to a crowd.
 */
public class MtopMilavanCrowdQueryRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.crowd.query";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String source;
    private long crowdId;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }
}
