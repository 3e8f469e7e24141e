package com.taobao.milavan.logistic.js.entity.ui;

import com.taobao.milavan.logistic.js.entity.OnLogisticEventClick;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A button of a logistics card: its style, text, icon and description, and the action it takes
 * (actionType, a number as text) besides its tap event.
 */
public class LogisticsButtonData extends OnLogisticEventClick implements IMTOPDataObject {
    public String styleType;
    public String text;
    public String imageUrl;
    public String desc;
    public String actionType;
    /** A button as the server sends it in a feedback card: its text, icon and page. */
    public String buttonText;
    public String buttonIcon;
    public String buttonUrl;
    /** A button of the delivery-to-door card: its title, its subtitle and whether the subtitle is highlighted. */
    public String buttonTitle;
    public String buttonSubTitle;
    public boolean subTitleHighLight;
}
