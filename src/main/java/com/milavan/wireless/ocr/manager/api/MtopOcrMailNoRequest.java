package com.milavan.wireless.ocr.manager.api;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the server to read a waybill number from a picture, given by its address or as base64,
 * with whether the user authorized package import and the app's name.
 */
public class MtopOcrMailNoRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.lpc.packageinputservice.ocr.mailno";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private List<String> imageUrls;
    private String encodedImg;
    private boolean authorize;
    private String appName;

    public void addImageUrl(String imageUrl) {
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        imageUrls.add(imageUrl);
    }

    public void setEncodedImg(String encodedImg) {
        this.encodedImg = encodedImg;
    }

    public void setAuthorize(boolean authorize) {
        this.authorize = authorize;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
