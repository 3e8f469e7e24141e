package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The weather where a package is: its code (which picks the weather effect), its text and its kind.
 */
public class BaseWeather implements IMTOPDataObject {
    public String weatherCode;
    public String weatherDesc;
    public String weather;
}
