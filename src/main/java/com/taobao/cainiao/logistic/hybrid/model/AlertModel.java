/*
 * Parsed payload for the UIHelp alert: image, message and button caption, with cancelable
 * defaulting to false.
 */
package com.taobao.cainiao.logistic.hybrid.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AlertModel implements Serializable, IMTOPDataObject {
    public String imageUrl;
    public String message;
    public String sureButtonTitle;
    public boolean cancelable = false;
}
