package com.taobao.cainiao.logistic.component.protocolvo;

import java.io.Serializable;

/**
 * A text of the page protocol, its colours (text and background, as colour strings), the event
 * sent when it is tapped, and its tracking.
 */
public class TextComponent implements Serializable {
    public String text;
    public String textColor;
    public String backgroundColor;
    public Object tapEvent;
    public UtArgsComponent utArgs;
}
