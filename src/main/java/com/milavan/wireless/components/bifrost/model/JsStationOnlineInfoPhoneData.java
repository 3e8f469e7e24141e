package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;
import java.util.List;

/**
 * The phone numbers of a station that a page offers to call.
 */
public class JsStationOnlineInfoPhoneData implements Serializable {

    public List<String> phoneNumbers;
}
