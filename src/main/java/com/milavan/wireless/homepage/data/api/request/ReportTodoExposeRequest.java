package com.milavan.wireless.homepage.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reports that a to-do item was shown: its key, its data (JSON text) and, when known, where the
 * user is.
 * Mtop:mtop.milavan.guoguo.user.todo.task.expose
 */
public class ReportTodoExposeRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.guoguo.user.todo.task.expose";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    private String key = null;
    private String extension = null;
    private String lat = null;
    private String lng = null;

    public void setKey(String key) {
        this.key = key;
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
