package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A type offered on a forecast card: its code and name.
 */
public class ForecastCardOption implements IMTOPDataObject {
    public String type;
    public String name;
}
