package com.taobao.milavan.logistic.js.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A small icon of a base-info service card: its style, text, picture, value, action and page.
 */
public class LogisticsSubIconData implements IMTOPDataObject {
    public String styleType;
    public String subIconText;
    public String subIcon;
    public String subIconValue;
    public String actionType;
    public String subIconUrl;
}
