package com.taobao.cainiao.logistic.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * A business ad the logistic map shows beside the current position: its picture and the page a
 * tap opens (the ad's tracking args are the bean's adUtArgs).
 */
public class LogisitcDetailBusinessEntry extends BaseAdsBean {
    public String imageURL;
    public String jumpURL;
}
