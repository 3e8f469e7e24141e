package com.milavan.wireless.mvp.model;

import com.milavan.wireless.mtop.business.datamodel.DingInfo;

/**
 * The calls of DingAPI, as its callers reach it.
 */
public interface IDingAPI {

    void ding(DingInfo info);
}
