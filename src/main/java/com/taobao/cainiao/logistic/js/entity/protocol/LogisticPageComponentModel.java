package com.taobao.cainiao.logistic.js.entity.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * A component of the detail page: a tag naming the card, how it renders ("native" or a
 * template), the card's payload as JSON text (templateModel), and for a group its children,
 * margin and corner radius (four values each: left, top, right, bottom).
 */
public class LogisticPageComponentModel implements Serializable {

    public String tag;
    public String renderType;
    public String templateModel;
    public List<LogisticPageComponentModel> group;
    public List<String> margin;
    public List<String> radius;
    public boolean showShadowGradient;
}
