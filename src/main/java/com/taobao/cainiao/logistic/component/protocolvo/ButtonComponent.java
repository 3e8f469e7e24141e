package com.taobao.cainiao.logistic.component.protocolvo;

import java.io.Serializable;

/**
 * A button of the page protocol: its text, a tag shown beside it (textMark), an icon, the event
 * sent when it is tapped, and its tracking.
 */
public class ButtonComponent implements Serializable {
    public String text;
    public String textMark;
    public String imageUrl;
    public Object tapEvent;
    public UtArgsComponent utArgs;
}
