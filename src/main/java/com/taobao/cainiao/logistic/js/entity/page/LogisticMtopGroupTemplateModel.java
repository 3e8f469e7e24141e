package com.taobao.cainiao.logistic.js.entity.page;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A card group of the page protocol: its templates, shown in order, and the group layout.
 */
public class LogisticMtopGroupTemplateModel implements Serializable {

    public String id;
    public String tag;
    public LayoutAttribute layout;
    public ArrayList<LogisticMtopTemplateModel> group;
}
