/*
 * MTOP data object with two Integer settings, accuracy and perTime. Being boxed, a missing value
 * stays null rather than becoming 0, so callers must check before unboxing.
 */
package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNLocationReport implements IMTOPDataObject {
    private Integer accuracy;
    private Integer perTime;

    public Integer getAccuracy() {
        return this.accuracy;
    }

    public void setAccuracy(Integer accuracy) {
        this.accuracy = accuracy;
    }

    public Integer getPerTime() {
        return this.perTime;
    }

    public void setPerTime(Integer perTime) {
        this.perTime = perTime;
    }
}
