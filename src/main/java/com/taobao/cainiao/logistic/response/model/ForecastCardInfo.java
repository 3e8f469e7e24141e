package com.taobao.cainiao.logistic.response.model;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The forecast card of a station delivery: title, subtitle, the link text, the chosen type and the types offered.
 */
public class ForecastCardInfo implements IMTOPDataObject {
    public String title;
    public String secondTitle;
    public String linkName;
    public String type;
    public List<ForecastCardOption> options;
}
