package com.taobao.cainiao.logistic.component.protocolvo;

import java.io.Serializable;

/**
 * A switch of the page protocol: its title, its state, and the event sent on turning it on or off.
 */
public class SwitchButtonComponent implements Serializable {
    public String text;
    public boolean isChecked;
    public Object checkedTapEvent;
    public Object uncheckedTapEvent;
}
