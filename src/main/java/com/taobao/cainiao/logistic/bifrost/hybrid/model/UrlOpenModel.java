/*
 * Serializable holder for a single URL string.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UrlOpenModel implements Serializable, IMTOPDataObject {

    public String url;
}
