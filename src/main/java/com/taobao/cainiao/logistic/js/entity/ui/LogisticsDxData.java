package com.taobao.cainiao.logistic.js.entity.ui;

import java.io.Serializable;

/**
 * A DinamicX card: the template (dxView) and its data as JSON text (dxData).
 */
public class LogisticsDxData implements Serializable {

    public String dxData;
    public LogisticsDxViewData dxView;
}
