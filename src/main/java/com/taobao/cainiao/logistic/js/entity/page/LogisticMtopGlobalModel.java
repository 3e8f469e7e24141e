package com.taobao.cainiao.logistic.js.entity.page;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

import java.io.Serializable;
import java.util.Map;

/**
 * Page-wide data of the page protocol: the package it shows and the start-up monitor values.
 */
public class LogisticMtopGlobalModel implements Serializable {

    public LogisticsPackageDO formerModel;
    public Map<String, String> starUpMonitorData;
    /** The start type the page sets, taken over by the start monitor when not empty. */
    public String startUpType;
}
