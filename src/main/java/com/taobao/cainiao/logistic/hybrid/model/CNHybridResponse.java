/*
 * Holds a hybrid reply as a success flag plus error and data maps; the no-argument constructor
 * leaves these at false and null.
 */
package com.taobao.cainiao.logistic.hybrid.model;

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
