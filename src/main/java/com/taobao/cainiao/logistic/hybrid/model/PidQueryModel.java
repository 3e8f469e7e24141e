/*
 * Query payload holding a pitId and an appName, both plain strings.
 */
package com.taobao.cainiao.logistic.hybrid.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PidQueryModel implements Serializable, IMTOPDataObject {
    public String pitId;
    public String appName;
}
