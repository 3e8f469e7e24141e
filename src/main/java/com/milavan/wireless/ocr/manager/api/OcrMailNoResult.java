package com.milavan.wireless.ocr.manager.api;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One waybill the server read from a picture: its number and courier (code, name, logo), the
 * goods' title and platform, and the goods' picture (an address, or base64 to upload).
 */
public class OcrMailNoResult implements Serializable, IMTOPDataObject {
    public String mailNo;
    public String cpCode;
    public String cpName;
    public String cpLogoUrl;
    public String imageTitle;
    public String platform;
    public String goodImageUrl;
    public String image;
}
