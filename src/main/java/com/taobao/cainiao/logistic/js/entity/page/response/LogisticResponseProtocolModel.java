package com.taobao.cainiao.logistic.js.entity.page.response;

import java.io.Serializable;

/**
 * The detail script's answer: the page protocol, and whether the ads are to be fetched again.
 */
public class LogisticResponseProtocolModel implements Serializable {

    public LogisticMtopUIPageProtocolModel pageProtocolData;
    public Boolean needRefreshAd;
}
