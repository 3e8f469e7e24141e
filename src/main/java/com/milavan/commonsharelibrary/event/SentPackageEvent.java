package com.milavan.commonsharelibrary.event;

/**
 * The result of creating a station send order: whether it succeeded and the order code.
 */
public class SentPackageEvent {
    private boolean isSuccess;
    private String model;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
