package com.taobao.cainiao.logistic.js.entity.page.response;

import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGlobalModel;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopUIProtocolModel;

import java.io.Serializable;

/**
 * The logistic detail page protocol: page-wide data (globalData) and the card groups
 * (uiProtocolData).
 */
public class LogisticMtopUIPageProtocolModel implements Serializable {

    public LogisticMtopGlobalModel globalData;
    public LogisticMtopUIProtocolModel uiProtocolData;
}
