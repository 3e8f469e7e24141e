/*
 * Single-field payload carrying the url that a JS call passes in.
 */
package com.taobao.cainiao.logistic.hybrid.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 类名描述：url相关的model
 */
public class UrlOpenModel implements Serializable, IMTOPDataObject {
    public String url;
}
