/*
 * Serializable pair of an app name and a pitId string.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PidQueryModel implements Serializable, IMTOPDataObject {


    public String appName;
    public String pitId;

}
