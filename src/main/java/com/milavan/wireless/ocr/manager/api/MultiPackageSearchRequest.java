package com.milavan.wireless.ocr.manager.api;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Searches the parcels named in a pasted text (several waybill numbers or an order text).
 */
public class MultiPackageSearchRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbopen.miniapp.package.multisearch";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String inputText;

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }
}
