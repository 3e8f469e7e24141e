/*
 * Toast request payload with the text to show and a duration in seconds.
 */
package com.taobao.cainiao.logistic.hybrid.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ToastModel implements Serializable, IMTOPDataObject {
    public String content;
    public double timeInSeconds;
}
