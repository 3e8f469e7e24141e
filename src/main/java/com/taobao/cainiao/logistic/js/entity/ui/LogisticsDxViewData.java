package com.taobao.cainiao.logistic.js.entity.ui;

import java.io.Serializable;

/**
 * Names the DinamicX template that renders a card.
 */
public class LogisticsDxViewData implements Serializable {

    public String componentType;
    public String version;
    public String templateUrl;
}
