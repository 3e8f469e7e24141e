/*
 * Params for showToast, which displays the content string; timeInSeconds is a double.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ToastModel implements Serializable, IMTOPDataObject {


    public double timeInSeconds;
    public String content;

}
