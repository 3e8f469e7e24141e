/*
 * Holds event type strings for station actions: nearby, history, search, select, home nearby,
 * detail and favourite; most begin with "send", while detail and fav do not.
 */
package com.milavan.wireless.constants;

public class StationDefConstants {

    public final static String EventTpye_SendNearby = "sendnearby";

    public final static String EventType_SendHistory = "sendhistory";

    public final static String EventType_SendSearch = "sendsearch";

    public final static String EventType_Select = "sendselect";

    public final static String EventTpye_SendHome_Nearby = "sendhomenearby";

    public final static String EventType_Detail = "detail";

    public final static String EventType_Fav = "fav";

}
