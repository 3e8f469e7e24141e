package com.milavan.wireless.mvp.model;

import com.milavan.wireless.mvp.model.param.SendOrderListByStatusOption;

/**
 * The calls of SenderOrderListByStatusAPI, as its callers reach it.
 */
public interface ISenderOrderListByStatusAPI {

    void querySenderOrderList(SendOrderListByStatusOption option);
}
