package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;

/**
 * One text of a station's online information sheet: its title and its copy.
 */
public class JsStationOnlineInfoContentData implements Serializable {

    public String contentTitle;

    public String contentCopyWriting;
}
