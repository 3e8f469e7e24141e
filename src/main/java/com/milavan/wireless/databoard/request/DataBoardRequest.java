package com.milavan.wireless.databoard.request;

/**
 * What a page asks the data board to show: the app version and edition whose figures it reads,
 * the kind of figures, the platform, the data source and the event type, and whether tapping a
 * view opens its figures.
 */
public class DataBoardRequest {

    private String version;

    private String edition;

    private String infoType;

    private String os;

    private String ds;

    private String eventType;

    private boolean enableTouchDelegate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public boolean isEnableTouchDelegate() {
        return enableTouchDelegate;
    }

    public void setEnableTouchDelegate(boolean enableTouchDelegate) {
        this.enableTouchDelegate = enableTouchDelegate;
    }
}
