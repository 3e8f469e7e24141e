/*
 * Params for showAlert, holding the dialog's image URL, message and button title, plus a
 * cancelable flag that defaults to false.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AlertModel implements Serializable, IMTOPDataObject {


    public String imageUrl;
    public String message;
    public String sureButtonTitle;
    public boolean cancelable = false;


}
