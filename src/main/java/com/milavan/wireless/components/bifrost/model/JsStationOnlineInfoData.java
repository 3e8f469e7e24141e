package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;
import java.util.List;

/**
 * A station's online information sheet that a page asks for: its title, its texts (a list, or one
 * description), and the text of its bottom button.
 */
public class JsStationOnlineInfoData implements Serializable {

    public String dialogTitle;

    public List<JsStationOnlineInfoContentData> contentList;

    public String contentDesc;

    public String bottomButton;
}
