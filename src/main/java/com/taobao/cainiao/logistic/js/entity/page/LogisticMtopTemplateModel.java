package com.taobao.cainiao.logistic.js.entity.page;

import com.taobao.cainiao.logistic.js.entity.page.ui.LogisticTemplateRender;

import java.io.Serializable;

/**
 * One template of a card group: tag names the card, data is its payload as JSON text that the
 * card parses into its own model, render names a DinamicX template where the card is one.
 */
public class LogisticMtopTemplateModel implements Serializable {

    public String id;
    public String tag;
    public String data;
    public LogisticTemplateRender render;
    public boolean visible;
    public boolean hideByMapScroll;
    public LayoutAttribute layout;
}
