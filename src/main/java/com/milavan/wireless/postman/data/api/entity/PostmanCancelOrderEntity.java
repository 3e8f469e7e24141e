package com.milavan.wireless.postman.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of the cancel-order answer: a message the page shows after the cancel when showMessage
 * is set.
 */
public class PostmanCancelOrderEntity implements IMTOPDataObject {
    private boolean showMessage;

    private String message;

    public boolean isShowMessage() {
        return showMessage;
    }

    public void setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
