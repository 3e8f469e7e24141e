package com.milavan.cainiaostation.net.mtop.datamodel;

import java.io.Serializable;

/**
 * The station service's answer wrapper: success with its model, or a business failure whose
 * msgInfo the page shows.
 */
public class STPageResult<T> implements Serializable {
    private boolean success;

    private String msgInfo;

    private T model;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }
}
