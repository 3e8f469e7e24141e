package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The card of a station or of its courier: title, subtitle, logo, names and phones, the chat page and its unread messages.
 */
public class StationCardInfo implements IMTOPDataObject {
    public String title;
    public String secondTitle;
    public String logoImg;
    public String stationMobile;
    public String courierName;
    public String courierMobile;
    public String imUrl;
    public int unReadMsgNum;
}
