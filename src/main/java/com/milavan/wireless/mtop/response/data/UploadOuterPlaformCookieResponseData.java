package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Answer of the outer-platform cookie upload and logout: result is "true" when it was taken.
 */
public class UploadOuterPlaformCookieResponseData implements IMTOPDataObject {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
