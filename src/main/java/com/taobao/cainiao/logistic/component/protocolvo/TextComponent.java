package com.taobao.cainiao.logistic.component.protocolvo;

import java.io.Serializable;

/**
 * A text of the page protocol, the event sent when it is tapped, and its tracking.
 */
public class TextComponent implements Serializable {
    public String text;
    public Object tapEvent;
    public UtArgsComponent utArgs;
}
