package com.milavan.wireless.postman.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of the re-create order answer: result, the code of the order created again.
 */
public class PostmanRecreateResponseEntity implements IMTOPDataObject {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
