package com.milavan.wireless.components.hybrid.model;

import java.util.Map;

/**
 * The answer of a page's gateway request (HybridMtopUtils): the logistic hybrid response.
 */
public class CNHybridResponse extends com.taobao.cainiao.logistic.hybrid.model.CNHybridResponse {

    public CNHybridResponse() {
    }

    public CNHybridResponse(boolean success, Map error, Map data) {
        super(success, error, data);
    }
}
