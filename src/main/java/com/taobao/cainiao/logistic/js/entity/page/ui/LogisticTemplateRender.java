package com.taobao.cainiao.logistic.js.entity.page.ui;

import com.taobao.cainiao.logistic.js.entity.ui.LogisticsDxViewData;

import java.io.Serializable;

/**
 * How a template is rendered: its render type ("dx": the DinamicX template named by protocol).
 */
public class LogisticTemplateRender implements Serializable {

    public String type;

    public LogisticsDxViewData protocol;
}
