/*
 * Response envelope with a success flag plus error and data maps. The no-arg constructor leaves
 * both maps null, and the three-argument constructor sets all fields.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.model;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNHybridResponse implements Serializable, IMTOPDataObject {

    public boolean success;
    public Map error;
    public Map data;

    public CNHybridResponse() {

    }

    public CNHybridResponse(boolean success, Map error, Map data) {
        this.success = success;
        this.error = error;
        this.data = data;
    }


}
