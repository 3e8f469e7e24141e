package com.taobao.cainiao.logistic.js.entity.page;

import java.io.Serializable;
import java.util.List;

/**
 * The page's card groups by place: head (action bar and header), body (the list) and
 * background (map and backdrop).
 */
public class LogisticMtopUIProtocolModel implements Serializable {

    public List<LogisticMtopGroupTemplateModel> head;
    public List<LogisticMtopGroupTemplateModel> body;
    public List<LogisticMtopGroupTemplateModel> background;
}
