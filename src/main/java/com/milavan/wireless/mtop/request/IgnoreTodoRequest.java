package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop:mtop.milavan.guoguo.user.todo.task.ignore
 * Asks the server to drop a to-do card; lat and lng are sent only when the app knows where it is.
 */
public class IgnoreTodoRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.user.todo.task.ignore";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String taskKey;
    private String extension;
    private String lat;
    private String lng;

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
