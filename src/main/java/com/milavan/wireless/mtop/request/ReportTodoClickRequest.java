package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ReportTodoClickRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.user.todo.task.click";
    private String VERSION = "1.0";
    /**
     * Both flags default to true.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String taskKey = null;
    private String extension = null;
    /**
     * Coordinates are strings here, not Double as in the banner location request, so the caller
     * decides their text format.
     */
    private String lat = null;
    private String lng = null;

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

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
