package com.taobao.milavan.logistic.js.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The rating of a service card: its label, its score (as text) and the event a tap on it sends.
 */
public class LogisticsStarTagData implements IMTOPDataObject {
    public String title;
    public String titleValue;
    public String eventMark;
}
