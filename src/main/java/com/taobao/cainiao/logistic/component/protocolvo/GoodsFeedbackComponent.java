package com.taobao.cainiao.logistic.component.protocolvo;

import java.io.Serializable;

/**
 * The goods feedback entry that the page protocol puts over the action bar: its title.
 */
public class GoodsFeedbackComponent implements Serializable {
    public String title;
}
